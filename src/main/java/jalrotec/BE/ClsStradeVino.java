/*
 * Holds one record with two integer codes, a denomination, contact and address strings, a
 * description, a region description and a latitude/longitude pair, and lets it pass between
 * Android components as a Parcelable. writeToParcel flattens the fields in a fixed order, and
 * CREATOR rebuilds an object through the Parcel constructor, which reads them back in that same
 * order. toString returns the trimmed denomination, so any widget that prints items as text shows
 * that name.
 */
package jalrotec.BE;

import android.os.Parcel;
import android.os.Parcelable;

public class ClsStradeVino implements Parcelable {

	public int Codice;
	public int CodRegione;	
	public String Denominazione;
	public String Contatto;
	public String Indirizzo;	
	public String CapCitta;
	public String Provincia;	
	public String Telefono;
	public String Email;	
	public String SitoWeb;	
	public String Descrizione;
	public String DescRegione;
	public double Lat;
	public double Lon;
	
	/**
	 * Stores every argument as given except the denomination, which is trimmed of leading and
	 * trailing whitespace; a null _denominazione therefore throws NullPointerException here.
	 */
	public ClsStradeVino(int _codice, int _codregione, String _denominazione,
						String _contatto, String _indirizzo, String _capcitta, String _provincia,
						String _telefono, String _email, String _sitoweb, String _descrizione,
						String _descregione, double _lat, double _lon) {		
		this.Codice = _codice;
		this.CodRegione = _codregione;
		this.Denominazione = _denominazione.trim();
		this.Contatto = _contatto;
		this.Indirizzo = _indirizzo;		
		this.CapCitta = _capcitta;
		this.Provincia = _provincia;
		this.Telefono = _telefono;
		this.Email = _email;
		this.SitoWeb = _sitoweb;
		this.Descrizione = _descrizione;
		this.DescRegione = _descregione;
		this.Lat = _lat;
		this.Lon = _lon;
	}
	
	public int getCodice() {
		return Codice;
	}
	public void setCodice(int _codice) {
		this.Codice = _codice;
	}	
	public int getCodRegione() {
		return CodRegione;
	}
	public void setCodRegione(int _codregione) {
		this.CodRegione = _codregione;
	}	
	public String getDenominazione() {
		return Denominazione;
	}
	/**
	 * Unlike the constructor, this stores the value untrimmed; toString trims again when the name
	 * is displayed.
	 */
	public void setDenominazione(String _denominazione) {
		this.Denominazione = _denominazione;
	}	
	public String getContatto() {
		return Contatto;
	}
	public void setContatto(String _contatto) {
		this.Contatto = _contatto;
	}	
	public String getIndirizzo() {
		return Indirizzo;
	}
	public void setIndirizzo(String _indirizzo) {
		this.Indirizzo = _indirizzo;
	}	
	public String getCapCitta() {
		return CapCitta;
	}
	public void setCapCitta(String _capcitta) {
		this.CapCitta = _capcitta;
	}
	public String getProvincia() {
		return Provincia;
	}
	public void setProvincia(String _provincia) {
		this.Provincia = _provincia;
	}
	public String getTelefono() {
		return Telefono;
	}
	public void setTelefono(String _telefono) {
		this.Telefono = _telefono;
	}
	public String getEmail() {
		return Email;
	}
	public void setEmail(String _email) {
		this.Email = _email;
	}
	public String getSitoWeb() {
		return SitoWeb;
	}
	public void setSitoWeb(String _sitoweb) {
		this.SitoWeb = _sitoweb;
	}
	public String getDescrizione() {
		return Descrizione;
	}
	public void setDescrizione(String _descrizione) {
		this.Descrizione = _descrizione;
	}
	public String getDescRegione() {
		return DescRegione;
	}
	public void setDescRegione(String _descregione) {
		this.DescRegione = _descregione;
	}	
	public double getLat() {
		return Lat;
	}
	public void setLat(double _lat) {
		this.Lat = _lat;
	}
	public double getLon() {
		return Lon;
	}
	public void setLon(double _lon) {
		this.Lon = _lon;
	}
	

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(Codice);
		dest.writeInt(CodRegione);		
		dest.writeString(Denominazione);
		dest.writeString(Contatto);
		dest.writeString(Indirizzo);
		dest.writeString(CapCitta);
		dest.writeString(Provincia);
		dest.writeString(Telefono);
		dest.writeString(Email);
		dest.writeString(SitoWeb);
		dest.writeString(Descrizione);
		dest.writeString(DescRegione);
		dest.writeDouble(Lat);
		dest.writeDouble(Lon);			
	}
	
	/**
	 * Used by CREATOR to rebuild an instance; every field comes from the parcel, so nothing is
	 * trimmed on this path.
	 */
	public ClsStradeVino(Parcel in){
        readFromParcel(in);
	}
	
	/**
	 * Android looks up this static field by name to unmarshal the class, for example when an
	 * activity calls getParcelable or getParcelableArrayList on a Bundle that holds these objects.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public ClsStradeVino createFromParcel(Parcel in) {
        	return new ClsStradeVino(in);
        }
 
        public ClsStradeVino[] newArray(int size) {
        	return new ClsStradeVino[size];
        }
    };
	
	/**
	 * Mirrors writeToParcel field for field; a string written as null comes back as null.
	 */
	private void readFromParcel(Parcel in) {
		Codice = in.readInt();
		CodRegione = in.readInt();
		Denominazione = in.readString();
		Contatto = in.readString();
		Indirizzo = in.readString();
		CapCitta = in.readString();
		Provincia = in.readString();
		Telefono = in.readString();
		Email = in.readString();
		SitoWeb = in.readString();
		Descrizione = in.readString();
		DescRegione = in.readString();
		Lat = in.readDouble();
		Lon = in.readDouble();
	}
	
	@Override
	public String toString () {
		return this.Denominazione.trim() ;
	}

}
