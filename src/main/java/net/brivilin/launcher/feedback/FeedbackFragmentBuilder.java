package net.brivilin.launcher.feedback;

public class FeedbackFragmentBuilder extends org.a.a.a.c<FeedbackFragmentBuilder,FeedbackFragment> {

    /**
     * Creates a FeedbackFragment_ and attaches the builder's argument bundle to it.
     */
    public FeedbackFragment a() {
        FeedbackFragment_ fragment = new FeedbackFragment_();
        fragment.setArguments(a);
        return fragment;
    }
}
