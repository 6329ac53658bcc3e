/*
 * Gives the drawable resource ids used by the askdoc code names of their own, so that code can
 * refer to an image through a field here. R resolves to the R class of this same package, since
 * the file imports none. Each field holds an integer id, not an image; a drawable only comes into
 * being when the id is resolved through the platform Resources. If the R fields are compile-time
 * constants, these fields are constants too and get inlined into every class that reads them, so a
 * changed id reaches those classes only when they are recompiled.
 */
package me.garsavio.askdoc;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class DrawableRes {

    /**
     * Private and empty, so no instance is ever created; the class is only a holder of static ids.
     */
    private DrawableRes() {
    }

    public static final int arrow_down = R.drawable.arrow_down;
    public static final int arrow_up = R.drawable.arrow_up;
    public static final int button_bkg_disabled = R.drawable.button_bkg_disabled;
    public static final int button_bkg_green_40 = R.drawable.button_bkg_green_40;
    public static final int default_doc_portrait = R.drawable.default_doc_portrait;
    /**
     * doctoravatar_01 to doctoravatar_19 are nineteen separate constants with no array over them
     * here, so code that picks an avatar by number has to map the number to a field on its own.
     */
    public static final int doctoravatar_01 = R.drawable.doctoravatar_01;
    public static final int doctoravatar_02 = R.drawable.doctoravatar_02;
    public static final int doctoravatar_03 = R.drawable.doctoravatar_03;
    public static final int doctoravatar_04 = R.drawable.doctoravatar_04;
    public static final int doctoravatar_05 = R.drawable.doctoravatar_05;
    public static final int doctoravatar_06 = R.drawable.doctoravatar_06;
    public static final int doctoravatar_07 = R.drawable.doctoravatar_07;
    public static final int doctoravatar_08 = R.drawable.doctoravatar_08;
    public static final int doctoravatar_09 = R.drawable.doctoravatar_09;
    public static final int doctoravatar_10 = R.drawable.doctoravatar_10;
    public static final int doctoravatar_11 = R.drawable.doctoravatar_11;
    public static final int doctoravatar_12 = R.drawable.doctoravatar_12;
    public static final int doctoravatar_13 = R.drawable.doctoravatar_13;
    public static final int doctoravatar_14 = R.drawable.doctoravatar_14;
    public static final int doctoravatar_15 = R.drawable.doctoravatar_15;
    public static final int doctoravatar_16 = R.drawable.doctoravatar_16;
    public static final int doctoravatar_17 = R.drawable.doctoravatar_17;
    public static final int doctoravatar_18 = R.drawable.doctoravatar_18;
    public static final int doctoravatar_19 = R.drawable.doctoravatar_19;
    public static final int myproblem_icon_safe = R.drawable.myproblem_icon_safe;
    public static final int photo_pager_delete_icon = R.drawable.photo_pager_delete_icon;
    public static final int share_icon = R.drawable.share_icon;
}
