/*
 * statusPracodawcy returns T exactly when both strings are equal, and walidujRodzajInformacji maps
 * "3" to K and everything else to Z.
 */
package pl.calvadex.expert.exporter.writer;

public class Validator2011 extends Validator{

    public static String statusPracodawcy(String s, String val){
        if(s.equals(val)){
            return "T";
        }else{
            return "N";
        }
    }

    public static String walidujRodzajInformacji(String s){
        if(s.equals("3"))
            return "K";
        return "Z";
    }
}
