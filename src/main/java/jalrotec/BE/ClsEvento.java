/*
 * Holds one event with its start and end times and two coordinate pairs, and passes it between
 * Android components as a Parcelable. The field constructor stores values unchanged. The Parcel
 * constructor rebuilds them through readFromParcel, which reads the mixed int, string, long and
 * double values in the same order and with the same types that writeToParcel writes. Dates cross
 * the Parcel as millisecond counts and come back as new Date objects. CREATOR is the hook the
 * platform uses to rebuild instances.
 */
package jalrotec.BE;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

//CLASSE ClsEvento
public class ClsEvento implements Parcelable{
	
	public int CodEvento;
	public String Titolo;
	public String Comune;
	public String Provincia;
    /**
     * Inizio and Fine must be non-null before writeToParcel runs, because it calls getTime on both
     * of them.
     */
    public Date Inizio;
    public Date Fine;
	/**
	 * These coordinates are stored as doubles, unlike the string coordinates in the farm-stay
	 * classes, so they travel through writeDouble and readDouble.
	 */
	public double Lat;
	public double Lon;
	public String Descrizione;
	public double LatComune;
	public double LonComune;
	public int CodInUso;
	public int CodStato;
	public String Regione;
	
	public ClsEvento(int _codevento, String _titolo, String _comune, String _provincia, Date _inizio, Date _fine, double _lat, double _lon, String _descrizione, double _latcomune, double _loncomune, int _codinuso, int _codstato, String _regione)
	{
		CodEvento = _codevento;
		Titolo = _titolo;
		Comune = _comune;
		Provincia = _provincia;
		Inizio = _inizio;
		Fine = _fine;
		Lat = _lat;
		Lon = _lon;
		Descrizione = _descrizione;
		LatComune = _latcomune;
		LonComune = _loncomune;
		CodInUso = _codinuso;
		CodStato = _codstato;
		Regione = _regione;
	}
	
    public ClsEvento(Parcel in) {
        readFromParcel(in);
    }
    
    /**
     * The platform looks this field up by name, and createFromParcel hands off to the Parcel
     * constructor.
     */
    public static final Creator CREATOR = new Creator() {
           public ClsEvento createFromParcel(Parcel in) {
               return new ClsEvento(in);
           }

           public ClsEvento[] newArray(int size) {
               return new ClsEvento[size];
           }
           
    };

    public int getCodEvento() { return CodEvento; }
    public void setCodEvento(int _codevento) { CodEvento = _codevento; }
    
    public String getTitolo() { return Titolo; }
    public void setTitolo(String _titolo) { Titolo = _titolo; }
	
    public String getComune() { return Comune; }
    public void setComune(String _comune) { Comune = _comune; }
    
    public String getProvincia() { return Provincia; }
    public void setProvincia(String _provincia) { Provincia = _provincia; }
    
    /**
     * Returns the stored Date itself rather than a copy, so a caller that changes it also changes
     * this event.
     */
    public Date getInizio() { return Inizio; }
    public void setInizio(Date _inizio) { Inizio = _inizio; }
    
    public Date getFine() { return Fine; }
    public void setFine(Date _fine) { Fine = _fine; }
    
    public double getLat() { return Lat; }
    public void setLat(double _lat) { Lat = _lat; }
    
    public double getLon() { return Lon; }
    public void setLon(double _lon) { Lon = _lon; }
    
    public String getDescrizione() { return Descrizione; }
    public void setDescrizione(String _descrizione) { Descrizione = _descrizione; }
    
    public double getLatComune() { return LatComune; }
    public void setLatComune(double _latcomune) { LatComune = _latcomune; }
    
    public double getLonComune() { return LonComune; }
    public void setLonComune(double _loncomune) { LonComune = _loncomune; }
    
    public int getCodInUso() { return CodInUso; }
    public void setCodInUso(int _codinuso) { CodInUso = _codinuso; }
    
    public int getCodStato() { return CodStato; }
    public void setCodStato(int _codstato) { CodStato = _codstato; }
    
    public String getRegione() { return Regione; }
    public void setRegione(String _regione) { Regione = _regione; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) { 
       // Types must line up with readFromParcel one for one: reading an int where a long was
       // written would shift every value that follows.
       dest.writeInt(CodEvento);
       dest.writeString(Titolo); 
       dest.writeString(Comune);
       dest.writeString(Provincia);
       // Dates are flattened to milliseconds since the epoch. Example: a Date holding 1000 ms is
       // written as the long 1000 and read back as new Date(1000).
       dest.writeLong(Inizio.getTime());
       dest.writeLong(Fine.getTime());
       dest.writeDouble(Lat);
       dest.writeDouble(Lon);
       dest.writeString(Descrizione);
       dest.writeDouble(LatComune);
       dest.writeDouble(LonComune);
       dest.writeInt(CodInUso);
       dest.writeInt(CodStato);
       dest.writeString(Regione);
    }
    
    private void readFromParcel(Parcel in) {      
        CodEvento = in.readInt();
        Titolo = in.readString();
        Comune = in.readString();
        Provincia = in.readString();
        // The Date objects are rebuilt from the longs, so the receiver never shares Date instances
        // with the sender.
        Inizio = new Date(in.readLong());
        Fine = new Date(in.readLong());
        Lat = in.readDouble();
        Lon = in.readDouble();
        Descrizione = in.readString();
        LatComune = in.readDouble();
        LonComune = in.readDouble();
        CodInUso = in.readInt();
        CodStato = in.readInt();
        Regione = in.readString();
    }

}
