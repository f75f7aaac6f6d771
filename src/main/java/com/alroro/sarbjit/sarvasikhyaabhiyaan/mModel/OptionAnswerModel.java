/*
 * Records the answer to one option of a question: the question, option and qbId identifiers, a
 * checked flag and answer text, plus a udiseCode that is set separately.
 */
package com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel;

public class OptionAnswerModel {

   /**
    * Only the no-argument constructor keeps these defaults of "0" and empty text; the
    * five-argument constructor overwrites both with whatever it is passed, null included.
    */
   private String isChecked="0";
   private String answer="";

   private String questId;
   private String optionId;
   private String qbId;



   private String udiseCode;


public OptionAnswerModel(){}
    /**
     * Arguments come in the order questId, optionId, isChecked, answer, qbId, and all are Strings,
     * so swapped values still compile; udiseCode is not set here and stays null until setUdiseCode
     * runs.
     */
    public OptionAnswerModel(String questId, String optionId, String isChecked, String answer,String qbId) {
        this.questId = questId;
        this.optionId = optionId;
        this.isChecked = isChecked;
        this.answer = answer;
        this.qbId=qbId;
    }

    public String getUdiseCode() {
        return udiseCode;
    }

    public void setUdiseCode(String udiseCode) {
        this.udiseCode = udiseCode;
    }

    public String getQbId() {
        return qbId;
    }

    public void setQbId(String qbId) {
        this.qbId = qbId;
    }

    public String getQuestId() {
        return questId;
    }

    public void setQuestId(String questId) {
        this.questId = questId;
    }

    public String getOptionId() {
        return optionId;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    public String getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(String isChecked) {
        this.isChecked = isChecked;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
