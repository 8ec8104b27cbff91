/*
 * Mutable base record shared by Categorie, ListeCourses and Magasin: a name, an int position, a
 * second name in nomLabelOld, an isDeleted flag held as text, an idListeCourses link, and separate
 * update date, time and date-time strings. The full constructor sets every field except id, which
 * stays 0 until setId. The fields are private, so subclasses reach them only through the public
 * accessors. toString lists all nine fields on one line.
 */
package com.syrorio.team.basededonnees;

public class Label {

    /**
     * Not taken by any constructor; defaults to 0 until setId assigns it.
     */
    private int id;
    private String nomLabel;
    /**
     * Plain int with no range check; any ordering among labels relies on callers assigning
     * distinct values.
     */
    private int posLabel;
    /**
     * Kept apart from nomLabel: setNomLabel never copies the previous name here, so callers set
     * both when they need the earlier value.
     */
    private String nomLabelOld;
    private String isDeleted;
    private int idListeCourses;

    private String updateDate;
    private String updateTime;
    /**
     * Stored separately from updateDate and updateTime; setting one never updates the others, so
     * they can disagree.
     */
    private String updateDateTime;

    public Label() {

    }

    public Label( String nomLabel,
                  int posLabel,
                  String nomLabelOld,
                  String isDeleted,
                  int idListeCourses,
                  String updateDate,
                  String updateTime,
                  String updateDateTime){

        this.nomLabel = nomLabel;
        this.posLabel = posLabel;
        this.nomLabelOld = nomLabelOld;
        this.isDeleted = isDeleted;
        this.idListeCourses = idListeCourses;
        this.updateDate = updateDate;
        this.updateTime = updateTime;
        this.updateDateTime = updateDateTime;

    }

    public int getId() {
        return id;
    }

    public String getNomLabel() {
        return nomLabel;
    }

    public int getPosLabel() {
        return posLabel;
    }

    public String getNomLabelOld() {
        return nomLabelOld;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public int getIdListeCourses() {
        return idListeCourses;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public  String getUpdateTime() {
        return updateTime;
    }

    public  String getUpdateDateTime() {
        return updateDateTime;
    }

    public void setId(int id){this.id = id;}

    public void setNomLabel(String nomLabel) {
        this.nomLabel = nomLabel;
    }

    public void setPosLabel(int posLabel) {
        this.posLabel = posLabel;
    }

    public void setNomLabelOld(String nomLabelOld) {
        this.nomLabelOld = nomLabelOld;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setIdListeCourses(int idListeCourses) {
        this.idListeCourses = idListeCourses;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateDateTime(String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }

    @Override
    public String toString(){
        return "ID : " + this.id + " PosLabel : " + this.posLabel + " NomLabel : " + this.nomLabel + " NomLabelOld : " + this.nomLabelOld +
                " IsDeleted : " + this.isDeleted + " ListeCourses : " + this.idListeCourses +
                " UpdateDate : " + this.updateDate + " UpdateTime : " + this.updateTime + " UpdateDateTime : " + this.updateDateTime;
    }
}
