/*
 * Static mappers that turn raw input codes from the data line into the letter codes and number
 * strings written into the XML attributes. Most compare the argument with exact string literals
 * and return a default for anything unmatched. Those that call equals without a null check require
 * a non-null argument. Subclasses declare static methods with the same signatures, which hide
 * these, so the class named at the call site decides which rule applies.
 */
package pl.calvadex.expert.exporter.writer;

public class Validator {
    public static String walidujmsceZamieszk(String s){
            if(s.equals("2"))
                return "W";
            if(s.equals("1"))
                return "M";
            return "";
    }

    /**
     * Only "1" gives T; "2" and every other value give N.
     */
    public static String czyZgloszeniowy(String s){
        if(s.equals("2"))
            return "N";
        if(s.equals("1"))
            return "T";
        return "N";
    }

    /**
     * "1" gives T and "2" gives N; "3" and any unmatched value give an empty string.
     */
    public static String walidujTakNie(String s){
        if(s.equals("2"))
            return "N";
        if(s.equals("1"))
            return "T";
        if(s.equals("3"))
            return "";
        return "";
    }

    /**
     * The inverse of walidujTakNie: "1" gives N and "2" gives T, and every other value gives an
     * empty string.
     */
    public static String walidujNieTak(String s){
        if(s.equals("2"))
            return "T";
        if(s.equals("1"))
            return "N";
        if(s.equals("3"))
            return "";
        return "";
    }

    public static String walidujZaznaczony(String s){
        if(s.equals("2"))
            return "N";
        if(s.equals("1"))
            return "T";
        return "N";
    }

    /**
     * The argument is parsed as an integer, so an empty or non-numeric string throws
     * NumberFormatException; zero or a negative count gives N.
     */
    public static String czyJestInfup(String s){

        Integer liczbaInfup = new Integer(s);
        if(liczbaInfup.intValue()>0){
            return "T";
        }else{
            return "N";
        }
    }

    public static String walidujsposobRozlPom(String s){
        if(s.equals("1"))
            return "K";
        if(s.equals("2"))
            return "R";
        if(s.equals("3"))
            return "N";
        return "K";
    }

    /**
     * Empty or null gives "0,000" with three decimals, while other values go through dot2Coma,
     * which pads to at least two decimals, so "1.5" gives "1,50".
     */
    public static String walidujchron(String s){
        if(s== null || s.equals(""))
            return "0,000";
        return dot2Coma(s);
    }
    /**
     * Pads only a one-character value and does not check that it is a digit; "123" is returned
     * unchanged.
     */
    public static String walidujchronDni(String s){
        if(s== null || s.equals(""))
            return "00";

        if(s.length()==1)
            return "0"+s;
        return s;
    }

    /**
     * Empty, null or "0" give an empty string; any other value must parse as an integer and is
     * doubled, so "1" gives "02", "16" gives "32" and "17" gives 34, which is capped to "32".
     */
    public static String walidujWoj(String s){
        if(s == null || s.equals(new String("")) || s.equals(new String("0"))){
            return new String("");
        }

        String ret = new Integer(Integer.valueOf(s).intValue()*2).toString();
        Integer pows =  new Integer(ret);

        if(pows.intValue()>32)
            return "32";

        if(ret.length()==1)
            return "0"+ret;
        return ret;
    }

    /**
     * This lowercase-r variant is the one Infup uses; it knows only "1" and "2", and defaults to
     * Z.
     */
    public static String walidujrodzajInformacji(String s){
        if(s.equals("1"))
            return "Z";
        if(s.equals("2"))
            return "K";
        return "Z";
    }

    public static String walidujplec(String s){
        if(s.equals("1"))
            return "K";
        if(s.equals("2"))
            return "M";
        return "";
    }

    /**
     * The all-zero placeholder date is replaced with a fixed default date, and any other string
     * passes through unchanged.
     */
    public static String walidujZatrudnienie(String s){
        if(s.equals("0000-00-00"))
            return "1980-01-01";

        return s;
    }

    public static String walidujMonth(String m){
        return (m.length()>1)?m:"0"+m;
    }

    /**
     * Empty input becomes "0,00". Dots become commas, and the part after the first comma is padded
     * to at least two digits: "3" gives "3,00", "3.5" gives "3,50" and "3." gives "3,00". Three or
     * more decimals are left as they are, so "1.234" gives "1,234".
     */
    public static String dot2Coma(String s){

        s = s.equals("")?"0":s;
        s =  s.replace('.', ',');

        if(s.indexOf(",")==s.length()-1 && s.indexOf(",")!=-1) s+="00";
        else if(s.indexOf(",")==s.length()-2 && s.indexOf(",")!=-1) s+="0";
        else if(s.indexOf(",")==-1) s+=",00";

        return s;

    }


    public static String walidujTN(){

        return "";

    }

    /**
     * This capital-R variant is the one Wnu uses; "2" or the value "checked" gives K, "3" gives P,
     * and anything else gives Z.
     */
    public static String walidujRodzajInformacji(String s){
        if(s.equals("1")){
            return "Z";
        }else if(s.equals("2")  || s.equals("checked")){
            return "K";
        }else if(s.equals("3")){
            return "P";
        }else{
            return "Z";
        }
    }

}
