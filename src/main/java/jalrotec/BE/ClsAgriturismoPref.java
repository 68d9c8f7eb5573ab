/*
 * Holds six text fields for one record. The constructor trims prefix and name, so toString prints
 * the name alone when the prefix was blank.
 */
package jalrotec.BE;

//CLASSE AGRITURISMO PREFERITI
public class ClsAgriturismoPref {
	
	public String Prefisso;
	public String Denominazione;
	public String Provincia;
	public String Comune;
	public String Regione;
	public String Codice;
	
	public ClsAgriturismoPref(String _prefisso, String _denominazione, String _provincia, String _comune, String _regione, String _codice)
	{
		Prefisso = _prefisso.trim();
		Denominazione = _denominazione.trim();
		Provincia = _provincia;
		Comune = _comune;
		Regione = _regione;
		Codice = _codice;
	}
    
    @Override
    public String toString() {  
       // Example: prefix "Agr." and name "Le Querce" give "Agr. Le Querce".
       return (Prefisso.equals("")) ? Denominazione.trim() : String.format("%s %s", Prefisso, Denominazione.trim()) ;
    }
	
}
