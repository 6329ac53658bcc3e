package me.garsavio.knowledge.model;

/**
 * Ids of the body parts a tap on the avatar picks. Each id is one more than the ordinal of the
 * part in GenderSymptomLoader.BodyPart, so that {@code id - 1} is that ordinal and 0 (the whole
 * body) stays free for "no part".
 */
public final class BodyPartIds {

    private BodyPartIds() {
    }

    public static final int HEAD = 2;
    public static final int NECK = 3;
    public static final int CHEST = 4;
    public static final int ARM = 5;
    public static final int BELLY = 6;
    public static final int BACK = 9;
    public static final int ASS = 10;
    public static final int GENITALS_MALE = 12;
    public static final int GENITALS_FEMALE = 13;
}
