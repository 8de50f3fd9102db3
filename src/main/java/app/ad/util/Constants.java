/*
 * Holds 28 public string constants named by letter: two capital-letter names and a lowercase set
 * from A to Z, with no logic of their own.
 */
package app.ad.util;

/**
 * As static final Strings set from literals these are compile-time constants, so javac copies each
 * value into every class that reads it; changing one affects callers only after they are
 * recompiled.
 */
public class Constants {

    public static final String constCapitalA = "";
    public static final String constCapitalB = "";
    public static final String constA = "";
    public static final String constB = "";
    public static final String constC = "";
    public static final String constD = "";
    public static final String constE = "";
    public static final String constF = "";
    public static final String constG = "";
    public static final String constH = "";
    public static final String constI = "";
    public static final String constJ = "";
    public static final String constK = "";
    public static final String constL = "";
    public static final String constM = "";
    public static final String constN = "";
    public static final String constO = "";
    public static final String constP = "";
    public static final String constQ = "";
    public static final String constR = "";
    public static final String constS = "";
    public static final String constT = "";
    public static final String constU = "";
    public static final String constV = "";
    public static final String constW = "";
    public static final String constX = "";
    public static final String constY = "";
    public static final String constZ = "";

}
