/*
 * Holds fifteen text fields that describe one record in detail. The constructor sets them once,
 * with no trimming, and toString builds the display label from prefix and name.
 */
package jalrotec.BE;

//CLASSE AGRITURISMO DETTAGLIO
public class ClsAgriturismoDett {
	
	public String Prefisso;
	public String Denominazione;
	public String Indirizzo;
	public String Cap;
	public String Comune;
	public String Provincia;
	public String Regione;
	public String Telefono;
	public String Fax;
	public String Web;
	public String Email;
	public String Foto;
	public String Vendita;
	public String Latitude;
	public String Longitude;
	
	public ClsAgriturismoDett(String _prefisso, String _denominazione, String _indirizzo, String _cap, String _comune, String _provincia, String _regione, String _telefono, String _fax, String _web, String _email, String _foto, String _vendita, String _latitude, String _longitude)
	{
		// Unlike ClsAgriturismo, nothing is trimmed here, so a prefix of blanks is not empty and
		// toString prints those blanks before the name.
		Prefisso = _prefisso;
		Denominazione = _denominazione;
		Indirizzo = _indirizzo;
		Cap = _cap;
		Comune = _comune;
		Provincia = _provincia;
		Regione = _regione;
		Telefono = _telefono;
		Fax = _fax;
		Web = _web;
		Email = _email;
		Foto = _foto;
		Vendita = _vendita;		
		Latitude = _latitude;
		Longitude = _longitude;
	}
	
	@Override
    public String toString() {  
       // Trimming the name here makes up for the constructor storing it as given.
       return (Prefisso.isEmpty()) ? Denominazione.trim() : String.format("%s %s", Prefisso, Denominazione.trim()) ;
    }
	
}
