/*
 * Pairs a text code with a description, and toString returns only the description.
 */
package jalrotec.BE;

//CLASSE ClsProvincia
public class ClsProvincia {

	public String CodProvincia;
	public String Descrizione;

	public ClsProvincia(String _codprovincia, String _descrizione)
	{
		CodProvincia = _codprovincia;
		Descrizione = _descrizione;
	}

	@Override
	public String toString() {  
		return Descrizione;
	}

}
