/*
 * Stores one member's answers to the health survey, scores them as a kcal figure, and reads and
 * writes them as SQLite rows.
 */
package me.garsavio.ehr.tool.diets;

import android.content.ContentValues;
import android.database.Cursor;

import me.garsavio.model.database.DefaultSqliteJsonEntity;

public class SurveyRecord extends DefaultSqliteJsonEntity {
    
    public int member = -1;
    public int answer0;
    public int answer1;
    public int answer2;
    public int answer3;
    /**
     * Defaults of 1 for answer4 and answer5 are neutral in getValue: no -100 term and no scaling.
     */
    public int answer4 = 1;
    public int answer5 = 1;
    public float answer6; // 体重变化
    
    /**
     * Answers 0–3 add weighted points, answer4 subtracts 100 per step above 1, and an answer5 of 0
     * or 2 scales by 0.9 or 1.1. The weight change then adds 256 per kg after scaling: answer0 1,
     * answer5 2 and answer6 0.5 give 50 × 1.1 + 128 = 183.
     */
    public float getValue() {
        float value = 0;
        
        value += 50 * answer0;
        value += 30 * answer1;
        value += 30 * answer2;
        value -= 25 * answer3;
        value += -100 * (answer4 - 1);
        
        if (0 == answer5) {
            value *= 0.9f;
        } else if (2 == answer5) {
            value *= 1.1f;
        }
        
        return value + 256 * answer6;
    }
    
    public String getValueText() {
        // One decimal place, formatted with the default locale.
        return String.format("%.1f", getValue());
    }

    public String getUnitText() {
        return "kcal";
    }

    @Override
    public void readFromSQLite(Cursor cursor) {
        super.readFromSQLite(cursor);
        
        // Positions must follow the table's column order: member, uploaded (not kept here), then
        // the answers.
        this.member = cursor.getInt(0);
        this.answer0 = cursor.getInt(2);
        this.answer1 = cursor.getInt(3);
        this.answer2 = cursor.getInt(4);
        this.answer3 = cursor.getInt(5);
        this.answer4 = cursor.getInt(6);
        this.answer5 = cursor.getInt(7);
        this.answer6 = cursor.getFloat(8);
    }
    
    @Override
    public ContentValues writeToSQLite() {
        ContentValues values = super.writeToSQLite();
        
        values.put("member", this.member);
        values.put("answer0", this.answer0);
        values.put("answer1", this.answer1);
        values.put("answer2", this.answer2);
        values.put("answer3", this.answer3);
        values.put("answer4", this.answer4);
        values.put("answer5", this.answer5);
        values.put("answer6", this.answer6);
        
        return values;
    }
}
