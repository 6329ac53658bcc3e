/*
 * Holds the integer raw resource ids that the models pass to openRawResource, such as diseases for
 * DiseaseModel and simple_drug for DrugListModel; neither class can be instantiated.
 */
package me.garsavio.knowledge.data2;

public final class KnowledgeRes {

    private KnowledgeRes() {
    }

    public static final class RawRes {

        public static final int diseases;

        public static final int female_symptoms;

        public static final int male_symptoms;

        public static final int simple_drug;

        public static final int symptoms;

        public static final int ysf_audio_end_tip = 2131623946;

        static {
            // The blank finals declared above are assigned here exactly once, when RawRes is first
            // initialized.
            diseases = 2131623936;
            female_symptoms = 2131623937;
            male_symptoms = 2131623939;
            simple_drug = 2131623943;
            symptoms = 2131623944;
        }

        private RawRes() {
        }

    }
}
