/*
 * Holds one level: a hint and its list of words, plus a level number that is set separately. The
 * string constructor splits a comma-separated line, making the first field the hint and the
 * remaining fields the words.
 */
package com.lannetro.worddial;

import java.util.ArrayList;

public class Level
{
    public String hint = "";
    public ArrayList<String> words = new ArrayList<String>();

    public Level()
    {

    }

    /**
     * For example, "Fruit, apple,pear" gives the hint "Fruit" and the words apple and pear; a line
     * with no comma gives only a hint, and an empty line leaves both empty.
     */
    public Level(String unpackThis)
    {
        String field = "";
        // Trailing spaces are dropped, so the last character that closes a field is not a space.
        unpackThis = unpackThis.replaceAll(" +$", "");

        int fieldCount = 0;
        for (int i = 0; i < unpackThis.length(); i++)
        {
            char aChar = unpackThis.charAt(i);
            // Spaces are kept only inside the hint (the first field), between other characters.
            if (aChar != ' ' ||
                    (fieldCount < 1 && field.length() != 0 && i != 0 && unpackThis.charAt(i-1) != ' '
                                                               && i != unpackThis.length()-1
                                                               && unpackThis.charAt(i+1) != ','))
            {
                if (aChar != ',')
                {
                    field += aChar;
                }
                // A field closes at each comma or at the last character, so the final field needs
                // no trailing comma.
                if ((aChar == ',') || (i == unpackThis.length()-1))
                {
                    fieldCount++;
                    if (fieldCount == 1)
                    {
                        hint = field;
                    }
                    else
                    {
                        words.add(field);
                    }
                    field = "";
                }
            }
        }
    }

    public Level(ArrayList<String> words, String hint) {
        // Stores the given list itself, so later changes made by the caller show up here.
        this.words = words;
        this.hint = hint;

    }

    private int number;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
