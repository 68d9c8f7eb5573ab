/*
 * Groups the long descriptive text of one record into thirty-six string fields. A single
 * constructor sets all of them by position, and afterwards they are read directly, since the class
 * has no getters, no setters and no parcel support.
 */
package jalrotec.BE;

//CLASSE PER LA SCHEDA
public class ClsAgriturismoScheda {
	
	public String Posizione;
 	public String Mslm;								
 	public String Apertura;							
 	public String AttAgricole;							
 	public String Descrizione;							
 	public String Lingue;								
 	public String Arrivare;							
 	public String Animali;								
 	public String Campeggio;								
 	public String Disabili;							
 	public String FattDidattica;						
 	public String AttRicreativa;						
 	public String NumCoperti;							
 	/**
 	 * NumCoperti and Coperti come from separate constructor arguments and are stored independently
 	 * of each other.
 	 */
 	public String Coperti;								
 	public String Letti;								
 	public String Ospiti;									
 	public String FasciaPrezzo;				
 	public String Vicinanze;
 	/**
 	 * Products come in numbered pairs, and each pair is filled from two adjacent constructor
 	 * arguments in the order declared here.
 	 */
 	public String Olio1;
 	public String Olio2;
 	public String Vino1;
 	public String Vino2;
 	public String Formaggi1;
	public String Formaggi2;
	public String Carni1;
	public String Carni2;
	public String Frutta1;
	public String Frutta2;
	public String Conserve1;
	public String Conserve2;
	public String Miele1;
	public String Miele2;
	public String Cereali1;
	public String Cereali2;
	public String Alimentari;
	public String NoAlimentari;
	
	/**
	 * All thirty-six arguments are strings taken by position, so swapping two neighbours at a call
	 * site still compiles and stores values in the wrong fields. The parameter order matches the
	 * field declarations, and nothing is trimmed or checked.
	 */
	public ClsAgriturismoScheda(String _posizione, String _mslm, String _apertura, String _attAgricole, String _descrizione, String _lingue, String _arrivare, 
			String _animali, String _campeggio, String _disabili, String _fattDidattica, String _attRicreativa, String _numCoperti, String _coperti,
    		String _letti, String _ospiti, String _fasciaPrezzo, String _vicinanze, String _olio1, String _olio2, String _vino1, String _vino2, 
    		String _formaggi1, String _formaggi2, String _carni1, String _carni2, String _frutta1, String _frutta2, String _conserve1, String _conserve2,
    		String _miele1, String _miele2, String _cereali1, String _cereali2, String _alimentari, String _noAlimentari)
	{
		Posizione = _posizione;
	 	Mslm = _mslm;
	 	Apertura = _apertura;
	 	AttAgricole = _attAgricole;
	 	Descrizione = _descrizione;
	 	Lingue = _lingue;
	 	Arrivare = _arrivare;
	 	Animali = _animali;
	 	Campeggio = _campeggio;
	 	Disabili = _disabili;
	 	FattDidattica = _fattDidattica;
	 	AttRicreativa = _attRicreativa;
	 	NumCoperti = _numCoperti;
	 	Coperti = _coperti;
	 	Letti = _letti;
	 	Ospiti = _ospiti;
	 	FasciaPrezzo = _fasciaPrezzo;
	 	Vicinanze = _vicinanze;
	 	Olio1 = _olio1;
	 	Olio2 = _olio2;
	 	Vino1 = _vino1;
	 	Vino2 = _vino2;
	 	Formaggi1 = _formaggi1;
	 	Formaggi2 = _formaggi2;
	 	Carni1 = _carni1;
	 	Carni2 = _carni2;
	 	Frutta1 = _frutta1;
	 	Frutta2 = _frutta2;
	 	Conserve1 = _conserve1;
	 	Conserve2 = _conserve2;
	 	Miele1 = _miele1;
	 	Miele2 = _miele2;
	 	Cereali1 = _cereali1;
	 	Cereali2 = _cereali2;
	 	Alimentari = _alimentari;
	 	NoAlimentari = _noAlimentari; 
	}
	

}
