package me.garsavio.knowledge.symptom;

import me.garsavio.knowledge.model.symptom.BodyPartData;

/**
 * 症状分类: one body part of the male/female symptom list and its symptoms, as
 * GenderSymptomLoader reads it from the raw resource.
 */
public class SymptomCategory extends BodyPartData {
}
