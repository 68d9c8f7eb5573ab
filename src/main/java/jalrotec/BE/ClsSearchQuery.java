/*
 * Carries the criteria of one search between components as a Parcelable: a name, an int region
 * code, a text province code and four yes/no filters. The constructor takes primitive booleans and
 * stores them boxed. writeToParcel writes the name, the region and the province, then flattens
 * each flag to a single byte. readFromParcel reads them back in the same order, and CREATOR is the
 * hook the platform uses to rebuild the object.
 */
package jalrotec.BE;

import android.os.Parcel;
import android.os.Parcelable;

//CLASSE RICERCA (Struttura)
public class ClsSearchQuery implements Parcelable{
	
	public String SearchName;
	/**
	 * These use the same types as ClsRegione.CodRegione (int) and ClsProvincia.CodProvincia
	 * (String).
	 */
	public int SearchReg;
	public String SearchProv;
	/**
	 * The flags are declared as boxed Boolean but filled from primitive booleans, and the getters
	 * unbox them to return primitives.
	 */
	public Boolean SearchMangiare;
	public Boolean SearchVendita;
	public Boolean SearchDormire;
	public Boolean SearchDisabili;
	
	public ClsSearchQuery(String _searchname, int _searchreg, String _searchprov, boolean _searchmangiare, boolean _searchvendita, boolean _searchdormire, boolean _searchdisabili)
	{
		SearchName = _searchname;
		SearchReg = _searchreg;
		SearchProv = _searchprov;
		SearchMangiare = _searchmangiare;
		SearchVendita = _searchvendita;
		SearchDormire = _searchdormire;
		SearchDisabili = _searchdisabili;
	}
	
    public ClsSearchQuery(Parcel in) {
        readFromParcel(in);
    }
    
    /**
     * Looked up by the platform when unparcelling; newArray returns an array of null slots.
     */
    public static final Creator CREATOR = new Creator() {
           public ClsSearchQuery createFromParcel(Parcel in) {
               return new ClsSearchQuery(in);
           }

           public ClsSearchQuery[] newArray(int size) {
               return new ClsSearchQuery[size];
           }
           
    };

    public String getSearchName() { return SearchName; }
    public void setSearchName(String _searchname) { SearchName = _searchname; }
	
    public int getSearchReg() { return SearchReg; }
    public void setSearchReg(int _searchreg) { SearchReg = _searchreg; }
    
    public String getSearchProv() { return SearchProv; }
    public void setSearchProv(String _searchprov) { SearchProv = _searchprov; }
    
    public boolean getSearchMangiare() { return SearchMangiare; }
    public void setSearchMangiare(boolean _searchmangiare) { SearchMangiare = _searchmangiare; }
    
    public boolean getSearchVendita() { return SearchVendita; }
    public void setSearchVendita(boolean _searchvendita) { SearchVendita = _searchvendita; }
    
    public boolean getSearchDormire() { return SearchDormire; }
    public void setSearchDormire(boolean _searchdormire) { SearchDormire = _searchdormire; }
    
    public boolean getSearchDisabili() { return SearchDisabili; }
    public void setSearchDisabili(boolean _searchdisabili) { SearchDisabili = _searchdisabili; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {  
       dest.writeString(SearchName);
       dest.writeInt(SearchReg);
       dest.writeString(SearchProv);
       // Each flag becomes one byte, 1 for true and 0 for false. Example: mangiare true, vendita
       // false, dormire true and disabili false write 1, 0, 1, 0.
       dest.writeByte((byte) (SearchMangiare ? 1 : 0));
       dest.writeByte((byte) (SearchVendita ? 1 : 0));
       dest.writeByte((byte) (SearchDormire ? 1 : 0));
       dest.writeByte((byte) (SearchDisabili ? 1 : 0));
    }
    
    private void readFromParcel(Parcel in) {      
       SearchName = in.readString();
       SearchReg = in.readInt();
       SearchProv = in.readString();
       // Only the byte 1 maps to true, and any other value reads as false. The four reads must
       // keep the order of the four writeByte calls.
       SearchMangiare = in.readByte() == 1;
       SearchVendita = in.readByte() == 1;
       SearchDormire = in.readByte() == 1;
       SearchDisabili = in.readByte() == 1;
    }
	
}
