/*
 * Collects view id resource values as public static ints, each written as a raw number instead of
 * an R reference, so the class depends on nothing but itself. The fields are not final, so they
 * are not compile-time constants, and any code reading one gets the value stored at that moment,
 * including a reassigned one.
 */
package app.config;

/**
 * Abstract and holding only static fields, so it serves as a namespace and cannot be instantiated
 * directly.
 */
public abstract class IdIds {
    /**
     * The declarations fall into two ascending runs, and the second restarts at a lower value at
     * id7f0a005f. Field order has no effect on any value.
     */
    public static int id7f0a0132 = 2131362098;
    public static int id7f0a0133 = 2131362099;
    public static int id7f0a0134 = 2131362100;
    public static int id7f0a0136 = 2131362102;
    public static int id7f0a0137 = 2131362103;
    public static int id7f0a0185 = 2131362181;
    public static int id7f0a019d = 2131362205;
    public static int id7f0a019e = 2131362206;
    public static int id7f0a01a0 = 2131362208;
    public static int id7f0a01a6 = 2131362214;
    public static int id7f0a01a7 = 2131362215;
    public static int id7f0a01a8 = 2131362216;
    public static int id7f0a01a9 = 2131362217;
    public static int id7f0a01aa = 2131362218;
    public static int id7f0a01ab = 2131362219;
    public static int id7f0a021e = 2131362334;
    public static int id7f0a0230 = 2131362352;
    public static int id7f0a0236 = 2131362358;
    public static int id7f0a023e = 2131362366;
    public static int id7f0a0290 = 2131362448;
    public static int id7f0a02d5 = 2131362517;
    public static int id7f0a02d7 = 2131362519;
    public static int id7f0a02e1 = 2131362529;
    public static int id7f0a02e2 = 2131362530;
    public static int id7f0a02e3 = 2131362531;
    public static int id7f0a005f = 2131361887;
    public static int id7f0a0074 = 2131361908;
    public static int id7f0a00b0 = 2131361968;
    public static int id7f0a00b1 = 2131361969;
    public static int id7f0a00dc = 2131362012;
    public static int id7f0a00dd = 2131362013;
    public static int id7f0a00de = 2131362014;
    public static int id7f0a00df = 2131362015;
    public static int id7f0a00e0 = 2131362016;
    public static int id7f0a00e1 = 2131362017;
    public static int id7f0a00f1 = 2131362033;
    public static int id7f0a00f2 = 2131362034;
    public static int id7f0a00f3 = 2131362035;
    public static int id7f0a00f4 = 2131362036;
    public static int id7f0a00f5 = 2131362037;
    public static int id7f0a00f6 = 2131362038;
    public static int id7f0a0102 = 2131362050;
    public static int id7f0a0106 = 2131362054;
    public static int id7f0a0108 = 2131362056;
    public static int id7f0a0109 = 2131362057;
    public static int id7f0a010a = 2131362058;
    public static int id7f0a0113 = 2131362067;
    public static int id7f0a0122 = 2131362082;
    public static int id7f0a0124 = 2131362084;
    public static int id7f0a0129 = 2131362089;
    public static int id7f0a012f = 2131362095;
}
