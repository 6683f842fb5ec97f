package execute.devved.tunnelmontblanc.model;

/**
 * One entry of the waiting-time feed (Equipements.Equipement): an Id and Etat like a section's,
 * and Temps, read as "<hours>h<minutes>".
 */
public class Gei_temps_traffic extends TraficModel {

    private String Temps;

    public String getTemps() {
        return Temps;
    }

    public void setTemps(String temps) {
        Temps = temps;
    }
}
