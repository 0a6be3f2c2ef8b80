/*
 * Shared constants in groups: cell states, content and list type strings, test type strings,
 * sentence display modes and dialog navigation choices. The int values within each group are
 * distinct, so they can be used as switch cases or stored codes.
 */
package mars.nomad.com.a0_common.Value;

public class KLConstants {
    /**
     * Cell states are numbered 0 to 2, with CELL_NONE as 0, the default value of an int field.
     */
    public static final int CELL_NONE = 0;
    public static final int CELL_ANSWER = 1;
    public static final int CELL_WRONG = 2;
    /**
     * These three strings are not final, so any code can reassign them at runtime, and every
     * reader sees the new value.
     */
    public static String TYPE_CONTENTS = "CONTENTS";
    public static String TYPE_LECTURE = "LECTURE";
    public static String TYPE_MY_LECTURE = "MYLEC";

    public static final String TYPE_TEST_SHORT = "SHORT";
    public static final String TYPE_TEST_LISTEN_SHORT = "LISTEN_SHORT";
    public static final String TYPE_TEST_ESSAY = "ESSAY";
    public static final String TYPE_TEST_LISTEN_ESSAY = "LISTEN_ESSAY";

    /**
     * Sentence display modes run 0 to 3 and dialog choices run 1 to 4, so 0 is not a valid dialog
     * choice.
     */
    public static final int SENTENCE_TYPE_ALL = 0;
    public static final int SENTENCE_TYPE_KOREA = 1;
    public static final int SENTENCE_TYPE_ARAB = 2;
    public static final int SENTENCE_TYPE_NO_SHOW = 3;

    public static final int DIALOG_SENTENCE_GO_TEST = 1;
    public static final int DIALOG_SENTENCE_GO_2STEP = 2;
    public static final int DIALOG_SENTENCE_GO_CONTENTS_LIST = 3;
    public static final int DIALOG_SENTENCE_GO_BACK = 4;
}
