/*
 * Carries three text values for one entry: a question number, marks obtained and maximum marks.
 * Marks are Strings, so any arithmetic or comparison must parse them first.
 */
package com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel;

public class AssessmentModel {
    private String quesNo;
    private String marksObt;
    private String maxMarks;

    public String getQuesNo() {
        return quesNo;
    }

    public void setQuesNo(String quesNo) {
        this.quesNo = quesNo;
    }

    public String getMarksObt() {
        return marksObt;
    }

    public void setMarksObt(String marksObt) {
        this.marksObt = marksObt;
    }

    public String getMaxMarks() {
        return maxMarks;
    }

    public void setMaxMarks(String maxMarks) {
        this.maxMarks = maxMarks;
    }
}
