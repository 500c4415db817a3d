/*
 * Groups fixed int identifiers into nested holder classes, one per category, with no methods and
 * no behavior beyond static field initialization. Within each nested class every value shares the
 * same upper 16 bits: 0x7f02 for Drawable, 0x7f03 for Layout, 0x7f04 for Menu, 0x7f05 for String,
 * 0x7f06 for Color and 0x7f07 for Dimen. Only the low bits differ, so the group a value belongs to
 * can be read back from its upper half. Callers reach a value by qualified name, such as
 * AppResources.Color.color1, and the JVM initializes that nested class on its first such access.
 * The fields are not final, so every read happens at run time, and any assignment elsewhere
 * changes the value for all later readers.
 */
package com.app.resources;

/**
 * Declared final, so no subclass can be made. It has no instance members, so an instance would
 * carry no state and every value is reached through the nested classes.
 */
public final class AppResources {
    /**
     * Holds no fields, so unlike every other nested class here it claims no upper half in the
     * 0x7f02 to 0x7f07 sequence.
     */
    public static final class Attr {
    }
    /**
     * All eight values share the upper half 0x7f06, and their low bytes 0x00 through 0x07 each
     * appear exactly once. No two Color fields compare equal, even though declaration order does
     * not follow numeric order.
     */
    public static final class Color {
        /**
         * Worked value: 0x7f060003 is 0x7f000000 (2130706432) plus 0x60000 (393216) plus 3, giving
         * 2131099651 in decimal. The top byte of every value in this file is 0x7f, below 0x80, so
         * all of them stay positive as a signed int.
         */
        public static int color1=0x7f060003;
        public static int color2=0x7f060005;
        public static int color3=0x7f060004;
        public static int color4=0x7f060001;
        public static int color5=0x7f060002;
        public static int color6=0x7f060006;
        public static int color7=0x7f060007;
        /**
         * color8 holds the lowest value, 0x7f060000, and color7 the highest, 0x7f060007. A new
         * Color entry keeps values distinct only if its low byte is not already among 0x00 to
         * 0x07.
         */
        public static int color8=0x7f060000;
    }
    /**
     * The 28 fields use upper half 0x7f07 and low values 0x00 through 0x1b, each exactly once:
     * dimen6 holds the bottom at 0x00 and dimen25 the top at 0x1b.
     */
    public static final class Dimen {
        /**
         * dimen1 through dimen23 between them use 0x00 to 0x16, in an order unrelated to their
         * numbering.
         */
        public static int dimen1=0x7f070015;
        public static int dimen2=0x7f070016;
        public static int dimen3=0x7f070005;
        public static int dimen4=0x7f070004;
        public static int dimen5=0x7f070002;
        public static int dimen6=0x7f070000;
        public static int dimen7=0x7f07000f;
        public static int dimen8=0x7f070012;
        public static int dimen9=0x7f070003;
        public static int dimen10=0x7f070006;
        public static int dimen11=0x7f07000e;
        public static int dimen12=0x7f07000b;
        public static int dimen13=0x7f07000d;
        public static int dimen14=0x7f07000c;
        public static int dimen15=0x7f070008;
        public static int dimen16=0x7f070009;
        public static int dimen17=0x7f07000a;
        public static int dimen18=0x7f070007;
        public static int dimen19=0x7f070013;
        public static int dimen20=0x7f070010;
        public static int dimen21=0x7f070014;
        public static int dimen22=0x7f070011;
        public static int dimen23=0x7f070001;
        /**
         * dimen24 through dimen28 take the five highest low values, 0x17 to 0x1b, in the order
         * 0x19, 0x1b, 0x1a, 0x18, 0x17.
         */
        public static int dimen24=0x7f070019;
        public static int dimen25=0x7f07001b;
        public static int dimen26=0x7f07001a;
        public static int dimen27=0x7f070018;
        public static int dimen28=0x7f070017;
    }
    /**
     * The 76 fields use upper half 0x7f02 and low values 0x00 through 0x4b, each once. drawable1
     * through drawable53 count up by one from 0x00 to 0x34 in declaration order, so drawableN
     * there is 0x7f020000 plus N minus 1.
     */
    public static final class Drawable {
        public static int drawable1=0x7f020000;
        public static int drawable2=0x7f020001;
        public static int drawable3=0x7f020002;
        public static int drawable4=0x7f020003;
        public static int drawable5=0x7f020004;
        public static int drawable6=0x7f020005;
        public static int drawable7=0x7f020006;
        public static int drawable8=0x7f020007;
        public static int drawable9=0x7f020008;
        public static int drawable10=0x7f020009;
        public static int drawable11=0x7f02000a;
        public static int drawable12=0x7f02000b;
        public static int drawable13=0x7f02000c;
        public static int drawable14=0x7f02000d;
        public static int drawable15=0x7f02000e;
        public static int drawable16=0x7f02000f;
        public static int drawable17=0x7f020010;
        public static int drawable18=0x7f020011;
        public static int drawable19=0x7f020012;
        public static int drawable20=0x7f020013;
        public static int drawable21=0x7f020014;
        public static int drawable22=0x7f020015;
        public static int drawable23=0x7f020016;
        public static int drawable24=0x7f020017;
        public static int drawable25=0x7f020018;
        public static int drawable26=0x7f020019;
        public static int drawable27=0x7f02001a;
        public static int drawable28=0x7f02001b;
        public static int drawable29=0x7f02001c;
        public static int drawable30=0x7f02001d;
        public static int drawable31=0x7f02001e;
        public static int drawable32=0x7f02001f;

        /**
         * The blank line before it has no effect on values: drawable32 at 0x7f02001f plus one
         * gives drawable33 at 0x7f020020.
         */
        public static int drawable33=0x7f020020;
        public static int drawable34=0x7f020021;
        public static int drawable35=0x7f020022;
        public static int drawable36=0x7f020023;
        public static int drawable37=0x7f020024;
        public static int drawable38=0x7f020025;
        public static int drawable39=0x7f020026;
        public static int drawable40=0x7f020027;
        public static int drawable41=0x7f020028;
        public static int drawable42=0x7f020029;
        public static int drawable43=0x7f02002a;
        public static int drawable44=0x7f02002b;
        public static int drawable45=0x7f02002c;
        public static int drawable46=0x7f02002d;
        public static int drawable47=0x7f02002e;
        public static int drawable48=0x7f02002f;
        public static int drawable49=0x7f020030;
        public static int drawable50=0x7f020031;
        public static int drawable51=0x7f020032;
        public static int drawable52=0x7f020033;
        public static int drawable53=0x7f020034;
        /**
         * drawable54 and drawable55 break the ascending run by taking the two highest values, 0x4a
         * and 0x4b. The value right after drawable53's 0x34 therefore belongs to drawable56, not
         * drawable54.
         */
        public static int drawable54=0x7f02004a;
        public static int drawable55=0x7f02004b;
        /**
         * drawable56 through drawable76 resume at 0x35 and end at 0x49, which is 21 fields for 21
         * values. They fill every gap between drawable53 and drawable54.
         */
        public static int drawable56=0x7f020035;
        public static int drawable57=0x7f020036;
        public static int drawable58=0x7f020037;
        public static int drawable59=0x7f020038;
        public static int drawable60=0x7f020039;
        public static int drawable61=0x7f02003a;
        public static int drawable62=0x7f02003b;
        public static int drawable63=0x7f02003c;
        public static int drawable64=0x7f02003d;
        public static int drawable65=0x7f02003e;
        public static int drawable66=0x7f02003f;
        public static int drawable67=0x7f020040;
        public static int drawable68=0x7f020041;
        public static int drawable69=0x7f020042;
        public static int drawable70=0x7f020043;
        public static int drawable71=0x7f020044;
        public static int drawable72=0x7f020045;
        public static int drawable73=0x7f020046;
        public static int drawable74=0x7f020047;
        public static int drawable75=0x7f020048;
        public static int drawable76=0x7f020049;
    }
    /**
     * Six fields under upper half 0x7f03 count from 0x00 to 0x05 in declaration order, so layoutN
     * holds 0x7f030000 plus N minus 1; layout4, for example, is 0x7f030003.
     */
    public static final class Layout {
        public static int layout1=0x7f030000;
        public static int layout2=0x7f030001;
        public static int layout3=0x7f030002;
        public static int layout4=0x7f030003;
        public static int layout5=0x7f030004;
        public static int layout6=0x7f030005;
    }
    /**
     * A single field holding 0x7f040000, the lowest value in the 0x7f04 group.
     */
    public static final class Menu {
        public static int menu1=0x7f040000;
    }
    /**
     * Inside AppResources this nested class shadows java.lang.String, so any text-handling code
     * added within AppResources must write java.lang.String in full. Elsewhere a plain String
     * still means java.lang.String unless this class is imported. Its 189 fields share upper half
     * 0x7f05, with low values from 0x00 to 0xbc.
     */
    public static final class String {
        /**
         * string1 and string2 hold 0xbb and 0xbc, the two highest values in the group, although
         * they are declared first. Declaration position says nothing about numeric rank here.
         */
        public static int string1=0x7f0500bb;
        public static int string2=0x7f0500bc;
        public static int string3=0x7f05003b;
        public static int string4=0x7f05003c;
        public static int string5=0x7f050035;
        public static int string6=0x7f050036;
        /**
         * string7 holds 0x7f050000, the lowest String value; string48, string49 and string50
         * follow at 0x01, 0x02 and 0x03.
         */
        public static int string7=0x7f050000;
        public static int string8=0x7f050038;

        public static int string9=0x7f050044;
        public static int string10=0x7f050043;
        public static int string11=0x7f05003e;

        public static int string12=0x7f050025;
        public static int string13=0x7f05001e;
        public static int string14=0x7f05001f;
        public static int string15=0x7f050020;
        public static int string16=0x7f050021;
        public static int string17=0x7f050024;
        public static int string18=0x7f050026;
        public static int string19=0x7f05002a;
        public static int string20=0x7f05002b;
        public static int string21=0x7f050028;
        public static int string22=0x7f05002d;
        public static int string23=0x7f05002c;
        public static int string24=0x7f050027;
        public static int string25=0x7f050029;
        public static int string26=0x7f05002e;
        public static int string27=0x7f05002f;
        public static int string28=0x7f050023;
        public static int string29=0x7f050022;
        public static int string30=0x7f050042;

        public static int string31=0x7f05004a;
        public static int string32=0x7f050006;
        public static int string33=0x7f050008;
        public static int string34=0x7f050009;
        public static int string35=0x7f050010;
        public static int string36=0x7f05004f;
        public static int string37=0x7f05004e;
        public static int string38=0x7f050050;
        public static int string39=0x7f050005;
        public static int string40=0x7f05000a;
        public static int string41=0x7f050040;
        public static int string42=0x7f050041;
        public static int string43=0x7f050012;
        public static int string44=0x7f050013;
        public static int string45=0x7f050034;
        public static int string46=0x7f050033;
        public static int string47=0x7f050004;
        public static int string48=0x7f050001;
        public static int string49=0x7f050002;
        public static int string50=0x7f050003;
        public static int string51=0x7f050031;
        public static int string52=0x7f050007;
        public static int string53=0x7f05004c;
        public static int string54=0x7f05004b;
        public static int string55=0x7f050015;
        public static int string56=0x7f05000f;
        public static int string57=0x7f050032;
        public static int string58=0x7f050011;
        public static int string59=0x7f050039;
        public static int string60=0x7f050017;
        public static int string61=0x7f05003d;
        public static int string62=0x7f05004d;
        public static int string63=0x7f050019;
        public static int string64=0x7f05000b;
        public static int string65=0x7f050018;
        public static int string66=0x7f050014;
        public static int string67=0x7f05003a;
        public static int string68=0x7f05003f;
        public static int string69=0x7f050037;
        public static int string70=0x7f050016;
        public static int string71=0x7f05001d;
        public static int string72=0x7f05001c;
        public static int string73=0x7f05001a;
        public static int string74=0x7f05001b;
        public static int string75=0x7f05000e;
        public static int string76=0x7f05000d;
        public static int string77=0x7f050030;
        public static int string78=0x7f050049;
        public static int string79=0x7f050045;
        public static int string80=0x7f050047;
        public static int string81=0x7f050046;
        public static int string82=0x7f050048;
        public static int string83=0x7f05000c;

        /**
         * string84 through string104 together cover 0x51 to 0x65, each exactly once, in shuffled
         * order: for example, string94 is 0x51 and string104 is 0x65.
         */
        public static int string84=0x7f050062;
        public static int string85=0x7f050059;
        public static int string86=0x7f05005e;
        public static int string87=0x7f050055;
        public static int string88=0x7f05005a;
        public static int string89=0x7f05005f;
        public static int string90=0x7f05005c;
        public static int string91=0x7f050054;
        public static int string92=0x7f050052;
        public static int string93=0x7f050053;
        public static int string94=0x7f050051;
        public static int string95=0x7f050063;
        public static int string96=0x7f050060;
        public static int string97=0x7f050057;
        public static int string98=0x7f050056;
        public static int string99=0x7f050058;
        public static int string100=0x7f05005d;
        public static int string101=0x7f05005b;
        public static int string102=0x7f050064;
        public static int string103=0x7f050061;
        public static int string104=0x7f050065;
        public static int string105=0x7f0500b1;


        /**
         * From here to the end of the class, values lie between 0x66 (string122) and 0xba
         * (string175), and the blank lines between runs carry no meaning to the compiler.
         */
        public static int string106=0x7f050081;
        public static int string107=0x7f0500a5;
        public static int string108=0x7f050092;
        public static int string109=0x7f05009c;
        public static int string110=0x7f05008d;
        public static int string111=0x7f050094;
        public static int string112=0x7f050089;
        public static int string113=0x7f0500ae;
        public static int string114=0x7f050082;
        public static int string115=0x7f05009a;
        public static int string116=0x7f050097;
        public static int string117=0x7f050077;
        public static int string118=0x7f050096;
        public static int string119=0x7f05009e;
        public static int string120=0x7f05007a;
        public static int string121=0x7f0500ad;
        public static int string122=0x7f050066;
        public static int string123=0x7f0500a8;
        public static int string124=0x7f0500a9;
        public static int string125=0x7f0500ab;
        public static int string126=0x7f0500ac;
        public static int string127=0x7f0500aa;
        public static int string128=0x7f05008c;
        public static int string129=0x7f0500a3;
        public static int string130=0x7f05007e;
        public static int string131=0x7f0500a2;
        public static int string132=0x7f05007d;
        public static int string133=0x7f0500af;
        public static int string134=0x7f050080;
        public static int string135=0x7f0500b0;
        public static int string136=0x7f0500a4;
        public static int string137=0x7f05007c;
        public static int string138=0x7f050095;
        public static int string139=0x7f0500a1;
        public static int string140=0x7f0500b6;
        public static int string141=0x7f050091;
        /**
         * string142 through string153, split by a blank line, together cover 0x67 to 0x72 each
         * once. Together with string122 at 0x66, they form an unbroken run from 0x66 to 0x72.
         */
        public static int string142=0x7f05006c;
        public static int string143=0x7f05006e;
        public static int string144=0x7f05006f;
        public static int string145=0x7f05006d;
        public static int string146=0x7f050070;
        public static int string147=0x7f050072;
        public static int string148=0x7f050071;
        public static int string149=0x7f050067;
        public static int string150=0x7f05006b;

        public static int string151=0x7f05006a;
        public static int string152=0x7f050069;
        public static int string153=0x7f050068;

        public static int string154=0x7f050099;
        public static int string155=0x7f050079;
        public static int string156=0x7f0500b2;
        public static int string157=0x7f0500a7;
        public static int string158=0x7f050098;
        public static int string159=0x7f050078;
        public static int string160=0x7f050085;

        public static int string161=0x7f05008b;

        /**
         * string162 through string167 take 0xb3 to 0xb9 except 0xb6, which string140 already
         * holds.
         */
        public static int string162=0x7f0500b5;
        public static int string163=0x7f0500b8;
        public static int string164=0x7f0500b7;
        public static int string165=0x7f0500b4;
        public static int string166=0x7f0500b3;
        public static int string167=0x7f0500b9;

        public static int string168=0x7f05008e;
        public static int string169=0x7f050083;
        public static int string170=0x7f05008f;
        public static int string171=0x7f050090;
        public static int string172=0x7f050084;
        public static int string173=0x7f05009b;
        public static int string174=0x7f05008a;
        public static int string175=0x7f0500ba;
        public static int string176=0x7f05009d;

        public static int string177=0x7f050074;
        public static int string178=0x7f050086;
        public static int string179=0x7f050076;
        public static int string180=0x7f050088;
        public static int string181=0x7f050087;
        public static int string182=0x7f050073;
        public static int string183=0x7f050075;
        public static int string184=0x7f0500a6;

        public static int string185=0x7f05007f;

        public static int string186=0x7f05009f;

        public static int string187=0x7f05007b;



        /**
         * The last two fields, string188 at 0x7f0500a0 and string189 at 0x7f050093, fall inside
         * the group's range rather than extending it. The highest String value therefore stays
         * string2's 0x7f0500bc.
         */
        public static int string188=0x7f0500a0;
        public static int string189=0x7f050093;
    }
}
