/*
 * Pairs a numeric code with a description, and toString returns just the description.
 */
package jalrotec.BE;

//CLASSE ClsRegione
public class ClsRegione {

	public int CodRegione;
	public String Descrizione;

	public ClsRegione(int _codregione, String _descrizione)
	{
		CodRegione = _codregione;
		Descrizione = _descrizione;
	}

	@Override
	public String toString() {  
		return Descrizione;
	}

}
