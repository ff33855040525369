/*
 * Serves twenty beginner piano questions from parallel arrays, where one position picks a
 * question, its four choices, its correct answer, an image resource, a label for that image and an
 * explanation. The getters only index into these arrays and keep no state. Any position from 0 to
 * getLength() minus one is valid for every getter, and anything outside throws
 * ArrayIndexOutOfBoundsException. Choices alone take a 1-based number.
 */
package com.app.benkeys.pianoquizgame;

/**
 * The image, label and explanation arrays are static and shared by all instances, while questions,
 * choices and answers belong to each instance. All six must keep the same length and order, so a
 * new question needs an entry at the same position in each.
 */
class QuestionLibraryBeginner {

    // Get the Image ID of our images
// Put all the images in an array
    private static int[] my_images = {
            R.drawable.intermediate_01,
            R.drawable.intermediate_01,
            R.drawable.beginner_01,
            R.drawable.intermediate_01,
            R.drawable.beginner_02,
            R.drawable.intermediate_01,
            R.drawable.intermediate_01,
            R.drawable.beginner_03,
            R.drawable.beginner_04,
            R.drawable.intermediate_01,
            R.drawable.intermediate_01,
            R.drawable.beginner_05,
            R.drawable.intermediate_01,
            R.drawable.intermediate_01,
            R.drawable.beginner_06,
            R.drawable.beginner_07,
            R.drawable.beginner_08,
            R.drawable.intermediate_01,
            R.drawable.intermediate_01,
            R.drawable.beginner_09
    };

    /**
     * Label for the image at the same position. It is empty exactly where my_images holds
     * intermediate_01, "Click me!" at the five "Identify the note" questions (7, 8, 11, 14, 19)
     * and "Hint" at 2, 4, 15 and 16.
     */
    private static String[] click_me_text = {
            "",
            "",
            "Hint",
            "",
            "Hint",
            "",
            "",
            "Click me!",
            "Click me!",
            "",
            "",
            "Click me!",
            "",
            "",
            "Click me!",
            "Hint",
            "Hint",
            "",
            "",
            "Click me!",
    };

    /**
     * Positions 0 and 1 are empty strings, and the other eighteen share one identical text.
     */
    private static String[] explanation_text = {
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
            "Exp.",
            "Exp.",
            "Exp.",
            "Exp.",
            "Exp.",
            "Exp.",
            "Exp.",
            "Exp.",
    };


// Our questions

    private String mQuestions[] = {

            "How best can a keyboard be defined?",

            "The keyboard consists of white and black keys",

            "The black note after 'key C' is called?",

            "What are the white keys on a keyboard called?",

            "The black key between 'D' and 'E' is called?",

            "How many semitones make up a tone?",

            "A distance in pitch between two notes is called?",

            "Identify the note in the image above",

            "Identify the note in the image above",

            "The smallest distance between two notes on a keyboard is called a?",

            "What type of note restores another to its original pitch",

            "Identify the note in the image above",

            "An interval from 'C to C' can be described as an?",

            "______ raises a note one semitone in pitch",

            "Identify the note in the image above",

            "Between F and B is how many semitones?",

            "Between E to B flat is how many tones?",

            "In music, the TONIC can also be called?",

            "How many possible keys on the piano can a song be played?",

            "Identify the note in the image above",


    };


//Our choices array

    private String mChoices[][] = {

            {"A musical instrument with an arranged set of keys", "A board with so many keys", "An instrument with musical sounds", "A musical instrument with an unarranged set of keys"},

            {"FALSE", "TRUE", "Sometimes", "Partly true"},

            {"E flat", "F sharp", "G natural", "C sharp"},

            {"SHARPS", "NATURALS", "FLATS", "TONES"},

            {"a)  D sharp", "b)  E flat", "c)  F sharp", "options a and b are correct"},

            {"5", "4", "3", "2"},

            {"PROGRESSION", "PITCH", "INTERVAL", "NONE OF THE ABOVE"},

            {"C", "D", "E", "F"},

            {"G", "C", "E", "A"},

            {"INTERVAL", "SEMITONE", "TONE", "SEMIBREVE"},

            {"E flat", "Sharp", "Flat", "Natural"},

            {"B flat", "E flat", "A flat", "G flat"},

            {"OCTAVE", "ACCENT", "ACCIDENTAL", "MELODY"},

            {"BAR", "MINIM", "SHARP", "TONE"},

            {"G flat", "E flat", "E sharp", "G sharp"},

            {"5", "6", "7", "8"},

            {"3", "5", "4", "2"},

            {"KEY-NOTE", "NEW-NOTE", "POWER-NOTE", "REAL-NOTE"},

            {"5", "10", "11", "12"},

            {"D sharp", "E sharp", "F sharp", "B flat"},


    };


    /**
     * Each entry repeats one of the four choice strings at the same position, with the same case
     * and wording. Editing a choice needs the same edit here; for example, position 2 is "C
     * sharp", the fourth choice.
     */
    private String mCorrectAnswers[] = {
            "A musical instrument with an arranged set of keys",
            "TRUE",
            "C sharp",
            "NATURALS",
            "options a and b are correct",
            "2",
            "INTERVAL",
            "F",
            "C",
            "SEMITONE",
            "Natural",
            "B flat",
            "OCTAVE",
            "SHARP",
            "G flat",
            "6",
            "3",
            "KEY-NOTE",
            "12",
            "D sharp",
    };


    /**
     * Gives an empty string, not null, for positions 0 and 1.
     */
    String getExplanationHint(int position) {
        return explanation_text[position];
    }

// Get the name of our Click Me text
    String getTextHint(int position) {
        // An empty result marks a position whose image has no label.
        return click_me_text[position];
    }

    // Get the image ID
    public int get_my_images(int position)
    {

        // Returns an R.drawable resource ID rather than a loaded image, and many positions share
        // the same ID.
        return my_images[position];
    }


    int getLength() {

        // Only the question array is measured, so this count of 20 holds for the other arrays only
        // while they stay the same length.
        return mQuestions.length;

    }



    String getQuestion(int position) {
        return mQuestions[position];
    }

    String getChoice(int index, int num) {
        // num runs from 1 to 4 and is shifted to a 0-based column, so getChoice(2, 4) reads
        // mChoices[2][3], "C sharp". num 0 or 5 throws.
        return mChoices[index][num - 1];
    }

    String getCorrectAnswer(int position) {
        // Returns the answer text itself, not a choice number; position 5 gives "2", which is also
        // its fourth choice.
        return mCorrectAnswers[position];
    }


}
