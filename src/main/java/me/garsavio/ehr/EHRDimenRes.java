package me.garsavio.ehr;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class EHRDimenRes {

    private EHRDimenRes() {
    }

    public static final int standard_gap = R.dimen.standard_gap;
}
