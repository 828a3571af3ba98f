/*
 * Finds candidate words that can be spelled by taking characters of an input array in order,
 * starting with its first character. getInstance builds two-character seeds, and
 * recursiveOperation extends them one later character per level, keeping only prefixes of some
 * candidate. Seeds that reach the last input position are gathered in finalResults, from which
 * longestString is picked. All state sits in instance fields, so getInstance must run before
 * getSuggestionList.
 */
package com.telrotro.Model;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

@Keep
public class CopyOfSnippetModel {
    int index;
    char[] input;
    String first;
    String last;
    public String[] dict;
    /**
     * Starts as the dictionary's first entry. getInstance returns it unchanged when no seed
     * matches, so an earlier result can carry over.
     */
    public String longestString = "";
    ArrayList<String> finalResults = new ArrayList<>();
    /**
     * Candidate words for the current search, replaced on each getInstance call.
     */
    private ArrayList<String> listOfMatchingWords;


    /**
     * Returns true as soon as one candidate both starts with the given characters and ends with
     * the input's last character. For example, with last "t" the prefix "ca" passes for "cart" but
     * not for "cab". An empty candidate list gives false.
     */
    private boolean checkPossible(char[] data) {
        int i;
        int len = data.length;
        String newString = "";
        for (i = 0; i < len; i++) {
            newString += data[i];
        }
        boolean flag = false;
        for (String str : listOfMatchingWords) {
            if (str.startsWith(newString) && str.endsWith(last)) {
                flag = true;
            } else {
                flag = false;
            }
            if (flag) {
                break;
            }
        }
        return flag;
    }

    /**
     * Prefix-only test used while extending partials, since a partial need not end like the input
     * yet. The boolean argument is not read.
     */
    private boolean checkPossible(char[] data, boolean isIntermediate) {
        int i;
        int len = data.length;
        String newString = "";
        boolean flag = false;
        for (i = 0; i < len; i++) {
            newString += data[i];
        }
        for (String str : listOfMatchingWords) {

            flag = str.startsWith(newString);


            if (flag) {
                break;
            }
        }
        return flag;
    }

    public CopyOfSnippetModel(String[] arr) {
        dict = arr;
        longestString = arr[0];
    }


    /**
     * Positions strictly increase at each level, so the recursion depth is bounded by the input
     * length. Example: for input "abc" and candidates ["ac"], the seed "ac" at index 2 is already
     * at the end, so it is collected and longestString becomes "ac".
     */
    private void recursiveOperation(ArrayList<SortingModel> indexList) {
        ArrayList<SortingModel> newindexList = new ArrayList<>();
        for (SortingModel sortingModel : indexList) {
            if (sortingModel.position + 1 == input.length) {
                finalResults.add(sortingModel.word);
                continue;
            }
            for (int i = sortingModel.position + 1; i < input.length; i++) {
                if (checkPossible((sortingModel.word + input[i]).toCharArray(), false)) {
                    newindexList.add(new SortingModel(sortingModel.word + input[i], i));
                }
            }
        }

        if (newindexList.size() >= 1) {
            recursiveOperation(newindexList);
        } else {
            // If nothing reached the end, this level's partials become the results, and the first
            // of them becomes longestString.
            if (finalResults.size() > 0)
                longestString = finalResults.get(finalResults.size() - 1);
            else {
                longestString = indexList.get(0).word;
                for (SortingModel s : indexList) {
                    finalResults.add(s.word);
                }
            }
        }
    }


    /**
     * myData must hold at least one character, since its first and last characters are read
     * directly.
     */
    public String getInstance(ArrayList<String> arr, int index, char[] myData) {
        input = myData;
        listOfMatchingWords = arr;
        first = "" + myData[0];
        last = "" + myData[input.length - 1];
        ArrayList<SortingModel> indexListMatch = new ArrayList<>();
            // Each seed is the first character plus one later character, and it must pass the
            // stricter check that also matches the input's last character.
            for (this.index = 1; this.index < input.length; this.index++) {
                if (checkPossible((first+input[this.index]).toCharArray())&&!indexListMatch.contains(first+input[this.index])) {
                    indexListMatch.add(new SortingModel(first + input[this.index], this.index));
                }
            }
            // Cleared after seeding and before the search, so results from an earlier call do not
            // mix in.
            finalResults.clear();
            if (indexListMatch.size() > 0) {
                recursiveOperation(indexListMatch);
            }

        return longestString;
    }

    /**
     * Removes duplicates through a HashSet, so the returned list, which is the model's own, loses
     * its insertion order.
     */
    public ArrayList<String> getSuggestionList() {
        if (finalResults != null) {
            Set<String> set = new HashSet<>();
            set.addAll(finalResults);
            finalResults.clear();
            finalResults.addAll(set);
        }
        return this.finalResults;
    }
}
