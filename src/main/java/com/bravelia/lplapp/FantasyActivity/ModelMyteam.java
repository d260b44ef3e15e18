/*
 * A plain holder of one player's id and name, both strings; the empty constructor leaves both null
 * until the setters fill them, while the other constructor sets both at once.
 */
package com.bravelia.lplapp.FantasyActivity;

/**
 * One player suggestion of the add-player dialog: its id and name.
 */
public class ModelMyteam {
    private String plid;
    private String pname;

    public ModelMyteam() {
    }

    public ModelMyteam(String plid, String pname) {
        this.plid = plid;
        this.pname = pname;
    }

    public String getPlid() {
        return plid;
    }

    public void setPlid(String plid) {
        this.plid = plid;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }
}
