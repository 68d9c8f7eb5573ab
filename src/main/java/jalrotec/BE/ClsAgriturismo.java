/*
 * Holds one farm-stay record as sixteen text fields and lets it pass between Android components as
 * a Parcelable. The field constructor trims only the prefix and the name. The Parcel constructor
 * fills the fields through readFromParcel, which has to read them in the same order that
 * writeToParcel writes them, because a Parcel carries values with no field names. CREATOR is the
 * hook the platform calls to rebuild instances and arrays from a Parcel, and toString joins prefix
 * and name into the label shown for the record.
 */
package jalrotec.BE;

import android.os.Parcel;
import android.os.Parcelable;

//CLASSE AGRITURISMO
public class ClsAgriturismo implements Parcelable{
	
	public String Prefisso;
	public String Denominazione;
	public String Provincia;
	public String Comune;
	public String Regione;
	public String Ospitalita;
	public String Ristorazione;
	public String FasciaPrezzo;
	public String Posizione;
	public String Disabili;
	public String Vendita;
	public String Codice;
	public String NomeFile;
	/**
	 * Coordinates are kept as text, and nothing in this class parses them into numbers.
	 */
	public String Lat;
	public String Long;
	public String Animali;
	
	public ClsAgriturismo(String _prefisso, String _denominazione, String _provincia, String _comune, String _regione, String _ospitalita, String _ristorazione, String _fasciaprezzo, String _posizione, String _disabili, String _vendita, String _codice, String _nomefile, String _lat, String _long, String _animali)
	{
		// Trimming here lets a prefix made only of blanks become empty, so toString shows the name
		// alone. The setters store their argument as given, with no trimming.
		Prefisso = _prefisso.trim();
		Denominazione = _denominazione.trim();
		Provincia = _provincia;
		Comune = _comune;
		Regione = _regione;
		Ospitalita = _ospitalita;
		Ristorazione = _ristorazione;
		FasciaPrezzo = _fasciaprezzo;
		Posizione = _posizione;
		Disabili = _disabili;
		Vendita = _vendita;
		Codice = _codice;
		NomeFile = _nomefile;
		Lat = _lat;
		Long = _long;
		Animali = _animali;
	}
	
    /**
     * Used only through CREATOR; every field comes from the Parcel, so no value is trimmed on this
     * path.
     */
    public ClsAgriturismo(Parcel in) {
        readFromParcel(in);
    }
    
    /**
     * Android finds this static field by name when it unparcels. createFromParcel hands off to the
     * Parcel constructor, and newArray returns an array of null slots of the requested size.
     */
    public static final Creator CREATOR = new Creator() {
           public ClsAgriturismo createFromParcel(Parcel in) {
               return new ClsAgriturismo(in);
           }

           public ClsAgriturismo[] newArray(int size) {
               return new ClsAgriturismo[size];
           }
           
    };

    
    public String getPrefisso() { return Prefisso; }
    public void setPrefisso(String _prefisso) { Prefisso = _prefisso; }
	
	public String getDenominazione() { return Denominazione; }
    public void setDenominazione(String _denominazione) { Denominazione = _denominazione; }
    
    public String getProvincia() { return Provincia; }
    public void setProvincia(String _provincia) { Provincia = _provincia; }
    
    public String getComune() { return Comune; }
    public void setComune(String _comune) { Comune = _comune; }
    
    public String getRegione() { return Regione; }
    public void setRegione(String _regione) { Regione = _regione; }
    
    public String getOspitalita() { return Ospitalita; }
    public void setOspitalita(String _ospitalita) { Ospitalita = _ospitalita; }
    
    public String getRistorazione() { return Ristorazione; }
    public void setRistorazione(String _ristorazione) { Ristorazione = _ristorazione; }
    
    public String getFasciaPrezzo() { return FasciaPrezzo; }
    public void setFasciaPrezzo(String _fasciaprezzo) { FasciaPrezzo = _fasciaprezzo; }
    
    public String getPosizione() { return Posizione; }
    public void setPosizione(String _posizione) { Posizione = _posizione; }
    
    public String getDisabili() { return Disabili; }
    public void setDisabili(String _disabili) { Disabili = _disabili; }
    
    public String getVendita() { return Vendita; }
    public void setVendita(String _vendita) { Vendita = _vendita; }
    
    public String getCodice() { return Codice; }
    public void setCodice(String _codice) { Codice = _codice; }
    
    public String getNomeFile() { return NomeFile; }
    public void setNomeFile(String _nomefile) { NomeFile = _nomefile; }
    
    public String getLat() { return Lat; }
    public void setLat(String _lat) { Lat = _lat; }
    
    public String getLong() { return Long; }
    public void setLong(String _long) { Long = _long; }
    
    public String getAnimali() { return Animali; }
    public void setAnimali(String _animali) { Animali = _animali; }

    @Override
    public int describeContents() {
        // Zero means the flattened data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {  
       // The write order is the whole format: adding, removing or reordering a field here must be
       // matched in readFromParcel, or every later string would land in the wrong field.
       dest.writeString(Prefisso);
       dest.writeString(Denominazione);
       dest.writeString(Provincia);
       dest.writeString(Comune);
       dest.writeString(Regione);
       dest.writeString(Ospitalita);
       dest.writeString(Ristorazione);
       dest.writeString(FasciaPrezzo);
       dest.writeString(Posizione);
       dest.writeString(Disabili);
       dest.writeString(Vendita);
       dest.writeString(Codice);
       dest.writeString(NomeFile);
       dest.writeString(Lat);
       dest.writeString(Long);
       dest.writeString(Animali);
    }
    
    private void readFromParcel(Parcel in) {      
        // Mirrors writeToParcel exactly, reading Prefisso first and Animali last.
        Prefisso = in.readString();
        Denominazione = in.readString();
        Provincia = in.readString();
        Comune = in.readString();
        Regione = in.readString();
        Ospitalita = in.readString();
        Ristorazione = in.readString();
        FasciaPrezzo = in.readString();
        Posizione = in.readString();
        Disabili = in.readString();
        Vendita = in.readString();
        Codice = in.readString();
        NomeFile = in.readString();
        Lat = in.readString();
        Long = in.readString();
        Animali = in.readString();
    }
    
    @Override
    public String toString() {  
       // Example: prefix "Az." and name " Il Poggio " give "Az. Il Poggio", and an empty prefix
       // gives "Il Poggio". The name is trimmed again because setDenominazione stores it
       // untrimmed.
       return (Prefisso.isEmpty()) ? Denominazione.trim() : String.format("%s %s", Prefisso, Denominazione.trim()) ;
    }
	
}
