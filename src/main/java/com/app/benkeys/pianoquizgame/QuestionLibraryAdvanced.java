/*
 * Holds the advanced quiz as parallel arrays of 20 entries each, all indexed by the same 0-based
 * question position: question text, four choices, correct answer, image resource, hint label and
 * explanation label. The getters index straight into these arrays with no bounds checks, so a
 * position outside 0 to 19 throws ArrayIndexOutOfBoundsException. getChoice alone takes a 1-based
 * choice number. getLength reports the question count, which equals the length of every array.
 */
package com.app.benkeys.pianoquizgame;

/**
 * Images, hint labels and explanation labels are static and shared by all instances, while the
 * question, choice and answer arrays belong to each instance. In my_images several positions reuse
 * intermediate_01, and in click_me_text an empty string leaves the hint label blank.
 */
class QuestionLibraryAdvanced {


    //Images

    private static int[] my_images = {R.drawable.intermediate_01,
            R.drawable.advanced_01,
            R.drawable.advanced_02,
            R.drawable.intermediate_01,
            R.drawable.advanced_03,
            R.drawable.intermediate_01,
            R.drawable.advanced_04,
            R.drawable.advanced_05,
            R.drawable.advanced_06,
            R.drawable.advanced_07,
            R.drawable.intermediate_01,
            R.drawable.advanced_08,
            R.drawable.advanced_09,
            R.drawable.advanced_10,
            R.drawable.advanced_11,
            R.drawable.intermediate_01,
            R.drawable.intermediate_01,
            R.drawable.intermediate_01,
            R.drawable.intermediate_01,
            R.drawable.intermediate_01
    };


    //Text communicating your hint

    private static String[] click_me_text = {"",
            "Hint",
            "Click me!",
            "",
            "Click me!",
            "",
            "Hint",
            "Click me!",
            "Click me!",
            "Hint",
            "",
            "Click me!",
            "Click me!",
            "Click me!",
            "Click me!",
            "",
            "",
            "",
            "",
            ""
    };

    /**
     * Label text for the explanation prompt at each position; empty at positions 0, 6, 13 and 14.
     */
    private static String[] explanation_text = {"",
            "Exp.",
            "Exp.",
            "Exp.",
            "Exp.",
            "Exp.",
            "",
            "Exp.",
            "Exp.",
            "Exp.",
            "Exp.",
            "Exp.",
            "Exp.",
            "",
            "",
            "Exp.",
            "Exp.",
            "Exp.",
            "Exp.",
            "Exp."
    };





    /**
     * Entries reading "Identify the chord above" depend on the my_images picture at the same
     * position; position 2, for example, pairs with advanced_02.
     */
    private String mQuestions [] = {
            "A diminished triad consists of ___________",
            "How many flats has Db major?",
            "Identify the chord above",
            "Identify a pattern to form a major 9th chord",
            "Identify the chord above",
            "The fifth mode is called __________",
            "Identify the scale of A minor",
            "Identify the chord above",
            "Identify the chord above",
            "Identify the formular of a blue scale",
            "The fourth mode is called ________",
            "Identify the chord above",
            "Identify the chord above",
            "Identify the chord above",
            "Identify the chord above",
            "The seventh mode is called ________",
            "Identify a 'Slash Chord'",
            "The formular for a whole tone scale is _______",
            "Identify the major pentatonic scale degrees",
            "Identify E minor pentatonic scale"};






    /**
     * Four choices per position, one row each; getChoice's 1-based number selects the column, so
     * row 1, choice 2 is "5".
     */
    private String mChoices [][] = {
            {"root + major 3rd + perfect fifth",
                    "root + minor 3rd + perfect 5th",
                    "root + minor 3rd + Dim. 5th",
                    "root + major 3rd + Aug. 5th"},

            {"4",
                    "5",
                    "6",
                    "7"},

            {"Cmin7",
                    "Cdim7",
                    "Cmin7b5",
                    "C7"},

            {"Key Note + Relative Major 6th chord",
                    "Key Note + Relative Minor 7th chord",
                    "Key Note + Relative Major Seventh Chord",
                    "Key Note + Relative Diminished 7th chord"},

            {"G7",
                    "Gsus4",
                    "Gmaj7b5",
                    "G7(#9#5)"},

            {"Dorian",
                    "Lydian",
                    "Phyrgian",
                    "Mixolydian"},

            {"A B C D E F G A",
                    "A B C# D E F# G A",
                    "A B C D# E Fb G A",
                    "A B# C D# E F G# A"},

            {"Edim7",
                    "E7",
                    "Emajor7",
                    "E7(#9#5)"},

            {"Bsus4",
                    "Bsus2",
                    "Bmaj7",
                    "B minor"},

            {"1, b3, 4, 5, 6, 7",
                    "1, b3, 4, #4, 5, b7",
                    "1, 3, 4, b5 ,6, b7",
                    "1, b3, 4, 5, b6, 7"},

            {"Phrygian",
                    "Aeolian",
                    "Locrian",
                    "Lydian"},

            {"D9b5",
                    "Ab7",
                    "Abmin9",
                    "Ab7b5"},

            {"Dmaj7",
                    "Ebmaj7",
                    "Ebmaj6",
                    "Bbmajor7"},

            {"Gsus2",
                    "G7",
                    "Fmaj7",
                    "Fsus2"},

            {"Emajor",
                    "Eminor",
                    "Dmajor",
                    "Dminor"},

            {"Mixolydian",
                    "Aeolian",
                    "Locrian",
                    "Ionian"},

            {"Ddim7",
                    "Emaj13#11",
                    "Cmin7/G",
                    "Ddim7"},

            {"W-W-H-W-H-W",
                    "H-H-W-W-W-W",
                    "W-H-W-H-W-H",
                    "W-W-W-W-W-W"},

            {"1, 2, 3, 4, 5, 6, 7",
                    "1, 2, 3, 5, 6",
                    "1, b3, 4, 5, 6",
                    "1, b3, b4, 5, 6"},

            {"E-F#-G#-B-C#",
                    "E-F-G#-B-C#",
                    "E-F#-G#-C-D#",
                    "E-G-A-B-D"}

    };

    /**
     * Each entry equals, character for character, one of the four strings in the same row of
     * mChoices; position 1 is "5", choice 2 of that row.
     */
    private String mCorrectAnswers [] = {
            "root + minor 3rd + Dim. 5th",
            "5",
            "Cmin7b5",
            "Key Note + Relative Minor 7th chord",
            "G7(#9#5)",
            "Mixolydian",
            "A B C D E F G A",
            "E7(#9#5)",
            "Bsus2",
            "1, b3, 4, #4, 5, b7",
            "Lydian",
            "D9b5",
            "Ebmaj7",
            "G7",
            "Eminor",
            "Locrian",
            "Cmin7/G",
            "W-W-W-W-W-W",
            "1, 2, 3, 5, 6",
            "E-G-A-B-D"

    };


    /**
     * Returns the explanation label for a position, which may be an empty string.
     */
    String getExplanationHint(int position){
        return explanation_text[position];
    }


    /**
     * Returns the hint label; it is empty where no hint is given.
     */
    String getTextHint(int position){
        return click_me_text[position];
    }

    /**
     * Drawable resource id of the picture shown at a position.
     */
    public int get_my_images(int position) {
        return my_images[position];
    }

    /**
     * Always 20 here, the same as every other array, so any position below it is valid for all
     * getters.
     */
    int getLength(){
        return mQuestions.length;
    }

    String getQuestion(int position){
        return mQuestions[position];
    }

    /**
     * num counts from 1: getChoice(2, 3) reads mChoices[2][2], "Cmin7b5", and num 0 or above 4
     * throws.
     */
    String getChoice(int index, int num){
        return mChoices[index][num -1];
    }

    /**
     * Uses the same position as getQuestion.
     */
    String getCorrectAnswer(int position){
        return mCorrectAnswers[position];
    }

}
