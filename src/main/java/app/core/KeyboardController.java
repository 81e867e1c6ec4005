/*
 * Holds int arrays of attribute ids and int constants from 0 to 22 that fit as positions into
 * those arrays, with no methods and no state beyond these static final fields. Which constant
 * pairs with which array is not recorded here, so that pairing exists only where the values are
 * read together. Many constants share a value, for example indexA0 and indexN0 are both 11 and
 * indexC0 and indexB are both 17, so equal numbers say nothing about belonging to the same array.
 */
package app.core;

/** Generated styleable attribute arrays and the indexes into them. */
public final class KeyboardController {
    /**
     * Each index is a compile-time constant, so javac copies its value into every class that reads
     * it; after changing a value here, recompile those readers or they keep the old number.
     */
    public static final int indexA0 = 11;
    public static final int indexA = 16;
    public static final int indexB0 = 13;
    public static final int indexB = 17;
    public static final int indexC0 = 17;
    public static final int indexC = 18;
    /**
     * indexD0 = 21 and indexE0 = 22 fit only attrIdsLowerO0, the single array with more than 19
     * entries; read against any other array they throw ArrayIndexOutOfBoundsException.
     */
    public static final int indexD0 = 21;
    public static final int indexE0 = 22;
    public static final int indexE = 0;
    public static final int indexF = 1;
    public static final int indexG0 = 0;
    public static final int indexG = 2;
    public static final int indexH0 = 1;
    public static final int indexH = 3;
    public static final int indexI0 = 2;
    public static final int indexI = 4;
    public static final int indexJ0 = 5;
    public static final int indexJ = 5;
    public static final int indexK0 = 6;
    public static final int indexK = 6;
    public static final int indexL0 = 9;
    public static final int indexL = 7;
    public static final int indexM0 = 10;
    public static final int indexM = 8;
    public static final int indexN0 = 11;
    public static final int indexO = 0;
    public static final int indexP0 = 0;
    public static final int indexP = 1;
    public static final int indexQ0 = 1;
    public static final int indexQ = 2;
    public static final int indexR0 = 2;
    public static final int indexR = 3;
    public static final int indexS0 = 3;
    public static final int indexS = 4;
    public static final int indexT0 = 4;
    public static final int indexT = 6;
    public static final int indexU0 = 5;
    public static final int indexU = 7;
    public static final int indexV0 = 6;
    public static final int indexV = 8;
    public static final int indexW0 = 7;
    public static final int indexW = 9;
    public static final int indexX = 10;
    public static final int indexY0 = 0;
    public static final int indexY = 12;
    public static final int indexZ0 = 2;

    /**
     * final fixes only the array reference, so any code can overwrite an element and every reader
     * then sees the change; unlike the index constants, these contents are read at run time rather
     * than copied into callers. attrIdsD holds 9 ids, so only positions 0 through 8 are valid for
     * it.
     */
    public static final int[] attrIdsD = { 16843037, 2130968687, 2130968688, 2130968846, 2130968967, 2130969289, 2130969300, 2130969301, 2130969309 };
    /**
     * The ids in every array run in ascending numeric order; inserting one in the middle shifts
     * each later entry up by one, so after an insert at position 1, position 3 would hold the id
     * that used to sit at position 2.
     */
    public static final int[] attrIdsA = { 2130968659, 2130968660, 2130968661, 2130968662, 2130968663 };

    /**
     * attrIdsZ has 14 entries, so its valid positions are 0 to 13.
     */
    public static final int[] attrIdsZ = { 2130968679, 2130968680, 2130968681, 2130968951, 2130968952, 2130969266, 2130969458, 2130969459, 2130969461, 2130969462, 2130969662, 2130969663, 2130969687, 2130969689 };
    /**
     * The lowercase constants span 0 to 15; indexLowerZ = 15 needs an array of at least 16
     * entries, which here means attrIdsJ or attrIdsLowerO0, while indexLowerN0 = 13 is exactly the
     * last position of attrIdsZ.
     */
    public static final int indexLowerA0 = 0;
    public static final int indexLowerA1 = 3;
    public static final int indexLowerB = 0;
    public static final int indexLowerB0 = 1;
    public static final int indexLowerB1 = 4;
    public static final int indexLowerC = 1;
    public static final int indexLowerC0 = 2;
    public static final int indexLowerC1 = 5;
    public static final int indexLowerD = 2;
    public static final int indexLowerD0 = 3;
    public static final int indexLowerD1 = 6;
    public static final int indexLowerE = 3;
    public static final int indexLowerE0 = 4;
    public static final int indexLowerE1 = 7;
    public static final int indexLowerF = 4;
    public static final int indexLowerF0 = 5;
    public static final int indexLowerG0 = 6;
    public static final int indexLowerH0 = 7;
    public static final int indexLowerH = 0;
    public static final int indexLowerI0 = 8;
    public static final int indexLowerI = 1;
    public static final int indexLowerJ0 = 9;
    public static final int indexLowerK0 = 10;
    public static final int indexLowerK = 0;
    public static final int indexLowerL0 = 11;
    public static final int indexLowerL = 1;
    public static final int indexLowerM0 = 12;
    public static final int indexLowerM = 2;
    public static final int indexLowerN0 = 13;
    public static final int indexLowerN = 3;
    public static final int indexLowerO = 4;
    public static final int indexLowerP0 = 0;
    public static final int indexLowerP = 5;
    public static final int indexLowerQ0 = 1;
    public static final int indexLowerQ = 6;
    public static final int indexLowerR0 = 2;
    public static final int indexLowerR = 7;
    public static final int indexLowerS0 = 3;
    public static final int indexLowerS = 8;
    public static final int indexLowerT0 = 4;
    public static final int indexLowerT = 9;
    public static final int indexLowerU0 = 5;
    public static final int indexLowerU = 10;
    public static final int indexLowerV0 = 6;
    public static final int indexLowerV = 11;
    public static final int indexLowerW0 = 7;
    public static final int indexLowerW = 12;
    public static final int indexLowerX0 = 8;
    public static final int indexLowerX = 13;
    public static final int indexLowerY0 = 9;
    public static final int indexLowerY = 14;
    public static final int indexLowerZ0 = 10;
    public static final int indexLowerZ = 15;

    public static final int[] attrIdsX0 = { 2130969700, 2130969701, 2130969702, 2130969703, 2130969704, 2130969705, 2130969706, 2130969707 };

    public static final int[] attrIdsN = { 2130969483, 2130969484, 2130969485, 2130969486, 2130969487, 2130969488, 2130969489, 2130969490, 2130969606, 2130969609, 2130969610, 2130969616, 2130969688 };

    public static final int[] attrIdsO0 = { 2130969475, 2130969549, 2130969550, 2130969614, 2130969615, 2130969621, 2130969627, 2130969665 };

    /**
     * attrIdsLowerO0 is the longest array at 23 entries, positions 0 to 22; its first 21 ids are
     * far smaller than the last two, which keeps the ascending order.
     */
    public static final int[] attrIdsLowerO0 = { 16842879, 16842965, 16842966, 16842967, 16842968, 16842969, 16842974, 16842976, 16842987, 16843003, 16843004, 16843006, 16843008, 16843009, 16843049, 16843050, 16843051, 16843302, 16843457, 16843573, 16843685, 2130969026, 2130969078 };

    public static final int[] attrIdsF0 = { 2130969533, 2130969534, 2130969535, 2130969536, 2130969537, 2130969538, 2130969539, 2130969540, 2130969541, 2130969542, 2130969543, 2130969544 };

    public static final int[] attrIdsJ = { 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396 };

    /**
     * attrIdsG holds only 2 ids, so any constant above 1 overruns it.
     */
    public static final int[] attrIdsG = { 2130969017, 2130969018 };
}
