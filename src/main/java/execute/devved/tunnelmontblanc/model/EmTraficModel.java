/*
 * Holds two strings behind plain getters and setters that store and return them unchanged, with no
 * validation; each reads as null until its setter is called.
 */
package execute.devved.tunnelmontblanc.model;

public class EmTraficModel {



  private  String NewLigne;
  private  String Horodate;

       public String getNewLigne() {
        return NewLigne;
    }

    public void setNewLigne(String newLigne) {
        NewLigne = newLigne;
    }

    public String getHorodate() {
        return Horodate;
    }

    public void setHorodate(String horodate) {
        Horodate = horodate;
    }


}
