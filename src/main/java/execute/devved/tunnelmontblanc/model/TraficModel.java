/*
 * Holds one traffic section's Id and Etat as plain strings set through setters. Gei_temps_traffic
 * extends it with a Temps value.
 */
package execute.devved.tunnelmontblanc.model;

/**
 * One section of the section-state feed (EtatTrafic.Troncon).
 */
public class TraficModel {

    private String Id;
    private String Etat;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getEtat() {
        return Etat;
    }

    public void setEtat(String etat) {
        Etat = etat;
    }
}
