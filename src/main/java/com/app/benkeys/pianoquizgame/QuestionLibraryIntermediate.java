/*
 * Serves twenty intermediate questions on scales, chords and intervals, laid out like the beginner
 * set as parallel arrays indexed by one shared position. Each getter reads a single array entry
 * and stores nothing. getLength() gives the bound for every getter, and choices are addressed from
 * 1 to 4.
 */
package com.app.benkeys.pianoquizgame;

/**
 * The static image, label and explanation arrays are common to every instance, while the question,
 * choice and answer arrays are per instance. A position must mean the same question in all six.
 */
class QuestionLibraryIntermediate {

    // Get the Image ID of our images
// Put all the images in an array
    private static int[] my_images = {

            R.drawable.intermediate_01,
            R.drawable.intermediate_01,
            R.drawable.intermediate_01,
            R.drawable.intermediate_01,
            R.drawable.intermediate_01,
            R.drawable.intermediate_02,
            R.drawable.intermediate_01,
            R.drawable.intermediate_03,
            R.drawable.intermediate_01,
            R.drawable.intermediate_01,
            R.drawable.intermediate_01,
            R.drawable.intermediate_01,
            R.drawable.intermediate_04,
            R.drawable.intermediate_05,
            R.drawable.intermediate_06,
            R.drawable.intermediate_01,
            R.drawable.intermediate_01,
            R.drawable.intermediate_07,
            R.drawable.intermediate_08,
            R.drawable.intermediate_01,

    };


    /**
     * "Click me!" stands at the three "Identify the chord above" questions (12, 13, 17), and
     * "Hint" stands at 2, 5, 7, 14 and 18. Unlike the beginner set, position 2 carries a label
     * while its image is intermediate_01.
     */
    private static String[] click_me_text = {

            "",
            "",
            "Hint",
            "",
            "",
            "Hint",
            "",
            "Hint",
            "",
            "",
            "",
            "",
            "Click me!",
            "Click me!",
            "Hint",
            "",
            "",
            "Click me!",
            "Hint",
            "",

    };

    /**
     * Empty at positions 1, 5, 6, 7 and 18, and the remaining fifteen hold the same text.
     */
    private static String[] explanation_text = {

            "Exp.",
            "",
            "Exp.",
            "Exp.",
            "Exp.",
            "",
            "",
            "",
            "Exp.",
            "Exp.",
            "Exp.",
            "Exp.",
            "Exp.",
            "Exp.",
            "Exp.",
            "Exp.",
            "Exp.",
            "Exp.",

            "",
            "Exp.",

    };
// Our questions

    private String mQuestions[] = {

            "A major chord sounds ________",

            "A progression can also be called a _________",

            "Identify with intervals the formular of a major scale",

            "How many sharps are in G major",

            "How many sharps are in A major",

            "Identify F# major scale",

            "Identify the four major chord qualities (triads)",

            "Identify A major scale",

            "How many possible inversions can a triad have?",

            "How many types of minor scales do we have",

            "The relative minor of C is ___________",

            "What is the interval of a 'tritone'",

            "Identify the chord above",

            "Identify the chord above",

            "Identify B major scale",

            "The relative minor of A is ___________",

            "The relative minor of B is ___________",

            "Identify the chord above",

            "Identify a dominant seventh chord",

            "The relative major of C minor is ___________",

    };


//Our choices array

    private String mChoices[][] = {

            {"SAD", "HAPPY", "FRUSTRATING", "NONE"},

            {"BAR", "PITCH", "MOVEMENT", "CADENCE"},

            {"W-W-H-H-H-W-W", "H-W-H-H-W-W-W", "W-W-H-W-W-W-H", "H-W-H-W-H-H-W"},

            {"2", "3", "1", "4"},

            {"3", "4", "2", "5"},

            {"F# G# A# B C D# E F#", "F# G# A# B C D E F#", "F# G# A# B C# D# E F#", "F# G# A# B C# D# E# F#"},

            {"Half-diminished, major, minor, whole tone", "augmented, minor, major, half-diminished",
                    "slash chord, whole tone, diminished, minor", "major, minor, augmented, diminished"},

            {"A B C# D E F# G A", "A Bb C# D E F# G# A","A B C# D E F# G# A", "A Bb C# D E F# G# A"},

            {"3", "2", "1", "0"},

            {"2", "3", "4", "6"},

            {"B", "E", "G", "A"},

            {"Major 4th", "Diminished 3rd", "Augmented 4th", "Minor 4th"},

            {"Dmin7", "Cmin9", "Cmin11", "Dmin9"},

            {"Dmin7", "Dmajor7", "Dmin7b9", "Dmin11"},

            {"B C# D E F G Bb B", "B C# D# E F# G# Bb B", "B C# D# E# F# G# A# B", "B C# D# E F# G# A# B"},

            {"C major", "F# major", "G# minor", "F# minor" },

            {"A minor", "Bb major", "Gb minor", "G# minor"},

            {"Cmin7","Cmajor7", "Cmin7b5", "Cdim7"},

            {"a root, major third, perfect fifth and minor seventh", "a root, minor third, perfect fifth and minor seventh",
                    "a root, major third, perfect fifth and dominant seventh", "a root, minor third, dominant fifth and major seventh"},

            {"Bb major", "A minor", "A major", "Eb major"},


    };


    /**
     * Entries must equal a choice string at the same position exactly. Position 5 is the fourth
     * choice and differs from the third only by E#, while position 7 is the third choice.
     */
    private String mCorrectAnswers[] = {
            "HAPPY",
            "CADENCE",
            "W-W-H-W-W-W-H",
            "1",
            "3",
            "F# G# A# B C# D# E# F#",
            "major, minor, augmented, diminished",
            "A B C# D E F# G# A",
            "2",
            "3",
            "A",
            "Augmented 4th",
            "Cmin9",
            "Dmin7",
            "B C# D# E F# G# A# B",
            "F# minor",
            "G# minor",
            "Cdim7",
            "a root, major third, perfect fifth and minor seventh",
            "Eb major",
    };

    String getExplanationHint(int position) {
        // Returns "" rather than null for the empty positions listed at explanation_text.
        return explanation_text[position];
    }

// Get the name of our Click Me text
    String getTextHint(int position) {
        // Gives "" where no label is shown, for example position 0.
        return click_me_text[position];
    }

    // Get the image ID
    public int get_my_images(int position)
    {

        // The result is a drawable resource ID; intermediate_01 recurs at most positions.
        return my_images[position];
    }


    int getLength() {

        // The count comes from the question array only, 20 here, and indexes stay valid for the
        // rest only while every array has that length.
        return mQuestions.length;

    }


    String getQuestion(int position) {
        return mQuestions[position];
    }

    String getChoice(int index, int num) {
        // The 1-based num becomes a 0-based column: getChoice(11, 3) reads mChoices[11][2],
        // "Augmented 4th".
        return mChoices[index][num - 1];
    }

    String getCorrectAnswer(int position) {
        // The answer is returned as text; position 0 gives "HAPPY", the second choice.
        return mCorrectAnswers[position];
    }


}
