/*
 * Static methods here hide Validator's, so that through this class, "3" maps to K and every other
 * value maps to Z.
 */
package pl.calvadex.expert.exporter.writer;

public class Validator2009 extends Validator{
    public static String czyZgloszeniowy(String s){
        if(s.equals("1"))
            return "T";
        return "N";
    }

    public static String walidujRodzajInformacji(String s){
        if(s.equals("3"))
            return "K";
        return "Z";
    }
}
