// Stand-in for PromptLibrary's (me.leefeng.promptlibrary) PromptButton: a sheet button's text and
// what a tap on it does.
package me.leefeng.promptlibrary;

public class PromptButton {
    private final String text;
    private final PromptButtonListener listener;

    /** A null listener only closes the sheet. */
    public PromptButton(String text, PromptButtonListener listener) {
        this.text = text;
        this.listener = listener;
    }

    public String getText() {
        return text;
    }

    public PromptButtonListener getListener() {
        return listener;
    }
}
