/*
 * Carries the seven fields needed to place one record on a map and passes them between components
 * as a Parcelable. Construction trims prefix and name. On the Parcel path, CREATOR calls the
 * Parcel constructor, and readFromParcel restores the fields in the order writeToParcel wrote
 * them. toString gives the same prefix-plus-name label as ClsAgriturismo.
 */
package jalrotec.BE;

import android.os.Parcel;
import android.os.Parcelable;

//CLASSE PER LA MAPPA
public class ClsAgriturismoMap implements Parcelable{
	
	public String Codice;
	public String Prefisso;
	public String Denominazione;
	public String Lat;
	public String Long;
	public String Provincia;
	public String Comune;
	
	public ClsAgriturismoMap(String _codice, String _prefisso, String _denominazione, String _lat, String _long, String _provincia, String _comune)
	{
		Codice = _codice;
		// Trimming lets toString's equals("") test treat an all-blank prefix as absent.
		Prefisso = _prefisso.trim();
		Denominazione = _denominazione.trim();
		Lat = _lat;
		Long = _long;
		Provincia = _provincia;
		Comune = _comune;
	}
	
    public ClsAgriturismoMap(Parcel in) {
        readFromParcel(in);
    }
    
    /**
     * The platform looks this field up when unparcelling, and newArray returns an array of nulls
     * for the caller to fill.
     */
    public static final Creator CREATOR = new Creator() {
           public ClsAgriturismoMap createFromParcel(Parcel in) {
               return new ClsAgriturismoMap(in);
           }

           public ClsAgriturismoMap[] newArray(int size) {
               return new ClsAgriturismoMap[size];
           }
           
    };

    public String getCodice() { return Codice; }
    public void setCodice(String _codice) { Codice = _codice; }
    
    public String getPrefisso() { return Prefisso; }
    public void setPrefisso(String _prefisso) { Prefisso = _prefisso; }
	
	public String getDenominazione() { return Denominazione; }
    public void setDenominazione(String _denominazione) { Denominazione = _denominazione; }
    
    public String getLat() { return Lat; }
    public void setLat(String _lat) { Lat = _lat; }
    
    public String getLong() { return Long; }
    public void setLong(String _long) { Long = _long; }
    
    public String getProvincia() { return Provincia; }
    public void setProvincia(String _provincia) { Provincia = _provincia; }
    
    public String getComune() { return Comune; }
    public void setComune(String _comune) { Comune = _comune; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {  
       // This order is the wire format: readFromParcel must mirror it field by field, starting
       // with Codice and ending with Comune.
       dest.writeString(Codice);
       dest.writeString(Prefisso);
       dest.writeString(Denominazione);
       dest.writeString(Lat);
       dest.writeString(Long);
       dest.writeString(Provincia);
       dest.writeString(Comune);
    }
    
    private void readFromParcel(Parcel in) {      
        Codice = in.readString();
        Prefisso = in.readString();
        Denominazione = in.readString();
        Lat = in.readString();
        Long = in.readString();
        Provincia = in.readString();
        Comune = in.readString();
    }
    
    @Override
    public String toString() {  
       // The test uses equals("") where ClsAgriturismo uses isEmpty, and both match only a
       // zero-length prefix. Example: prefix "" and name "Ca' Bianca" give "Ca' Bianca".
       return (Prefisso.equals("")) ? Denominazione.trim() : String.format("%s %s", Prefisso, Denominazione.trim()) ;
    }
	
}
