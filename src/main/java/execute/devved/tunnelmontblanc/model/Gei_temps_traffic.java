package execute.devved.tunnelmontblanc.model;

/**
 * One entry of the waiting-time feed (Equipements.Equipement): Temps reads "<hours>h<minutes>".
 */
public class Gei_temps_traffic {

    private String Id;
    private String Etat;
    private String Temps;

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

    public String getTemps() {
        return Temps;
    }

    public void setTemps(String temps) {
        Temps = temps;
    }
}
