/*
 * Mutable record of one history entry: separate date, time and date-time strings, int ids
 * idListeCourses and idMagasin, a nomProduit, an int quantity, a price kept as text and an
 * isDeleted flag kept as text. The full constructor fills every field except id, which stays 0
 * until setId is called, so freshly built instances share the same id. toString prints most
 * fields, one per line, for logging.
 */
package com.syrorio.team.basededonnees;

public class HistoCourses {

	/**
	 * Left at 0 by both constructors; only setId assigns it.
	 */
	private int id;
	private String dateCourses;
    private String timeCourses;
    /**
     * Stored independently of dateCourses and timeCourses; nothing here keeps the three in step,
     * so setting one leaves the others unchanged.
     */
    private String dateTimeCourses;
    private int idListeCourses;
	private int idMagasin;
    private String nomProduit;
    private int qte;
	/**
	 * Price is a String, so no numeric parsing or rounding happens in this class and the text is
	 * kept exactly as given.
	 */
	private String prix;
	/**
	 * Flag held as a String rather than a boolean; any text, including null, is accepted.
	 */
	private String isDeleted;
    
	public HistoCourses() {
	}

	public HistoCourses(String dateCourses,
			       			String timeCourses,
                            String dateTimeCourses,
						    int idListeCourses,
						    int idMagasin,
                            String nomProduit,
			       			int qte,
                            String prix,
							String isDeleted) {
		this.dateCourses = dateCourses;
		this.timeCourses = timeCourses;
        this.dateTimeCourses = dateTimeCourses;
        this.idListeCourses = idListeCourses;
		this.idMagasin = idMagasin;
		this.nomProduit = nomProduit;
		this.qte = qte;
		this.prix = prix;
		this.isDeleted = isDeleted;
	}


	public int getId() {
		return this.id;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public String getDateCourses() {
		return dateCourses;
	}
	
	public void setDateCourses(String dateCourses) {
		this.dateCourses = dateCourses;
	}

    public  String getTimeCourses() {
        return timeCourses;
    }

    public void setTimeCourses(String timeCourses) {
        this.timeCourses = timeCourses;
    }

    public  String getDateTimeCourses() {
        return dateTimeCourses;
    }

    public void setDateTimeCourses(String dateTimeCourses) {
        this.dateTimeCourses = dateTimeCourses;
    }
	
	public int getIdListeCourses() {
		return idListeCourses;
	}
	
	public void setIdListeCourses(int idListeCourses) {
		this.idListeCourses = idListeCourses;
	}
	
	public int getIdMagasin() {
		return idMagasin;
	}
	
	public void setIdMagasin(int idMagasin) {
		this.idMagasin = idMagasin;
	}

    public String getNomProduit() {
		return nomProduit;
	}
	
	public void setNomProduit(String nomProduit) {
		this.nomProduit = nomProduit;
	}
	
	public int getQte() {
		return qte;
	}
	
	public void setQte(int qte) {
		this.qte = qte;
	}
	
	public String getPrix() {
		return prix;
	}
	
	public void setPrix(String prix) {
		this.prix = prix;
	}
	
    public String getIsDeleted() {
        return isDeleted;
    }
    
    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

	@Override
	public String toString() {
		// Leaves out idListeCourses and isDeleted; each field starts on its own line because every
		// segment begins with a newline.
		return
            "\nID                 : " + id +
            "\ndateCourses        : " + dateCourses +
            "\ntimeCourses        : " + timeCourses +
            "\ndateTimeCourses    : " + dateTimeCourses +
            "\nidMagasin          : " + idMagasin +
            "\nnomProduit         : " + nomProduit +
            "\nqte                : " + qte +
            "\nprix               : " + prix;
	}
}
