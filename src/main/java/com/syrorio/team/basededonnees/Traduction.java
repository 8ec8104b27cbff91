/*
 * Label subtype holding one translation entry, made of a language, a field and a value, plus an id
 * kept in its own field. The getId and setId overrides read and write that field. toString prints
 * only the id and the language, for example ID : 3 and langueTraduction : fr on two lines.
 */
package com.syrorio.team.basededonnees;

public class Traduction extends Label {
    /**
     * The three-value constructor does not set this, so it stays 0 until setId is called.
     */
    private int id;
    private String langueTraduction;
    private String champsTraduction;
    private String valeurTraduction;

    public Traduction() {
    }

    public Traduction(String languetraduction, String champsTraduction, String valeurTraduction) {
        this.langueTraduction = languetraduction;
        this.champsTraduction = champsTraduction;
        this.valeurTraduction = valeurTraduction;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    public String getLangueTraduction() {
        return langueTraduction;
    }

    public String getChampsTraduction() {
        return champsTraduction;
    }

    public String getValeurTraduction() {
        return valeurTraduction;
    }

    public void setLangueTraduction(String langueTraduction) {
        this.langueTraduction = langueTraduction;
    }

    public void setChampsTraduction(String champsTraduction) {
        this.champsTraduction = champsTraduction;
    }

    public void setValeurTraduction(String valeurTraduction) {
        this.valeurTraduction = valeurTraduction;
    }

    @Override
    public String toString() {
        return "ID : " + id + "\n" +
                "langueTraduction : " + langueTraduction;
    }
}
