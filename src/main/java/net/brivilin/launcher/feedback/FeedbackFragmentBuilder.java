/*
 * Builds the FeedbackFragment_ subclass and attaches the builder's argument bundle before
 * returning it as a FeedbackFragment.
 */
package net.brivilin.launcher.feedback;

import org.androidannotations.api.builder.FragmentBuilder;

public class FeedbackFragmentBuilder extends FragmentBuilder<FeedbackFragmentBuilder,FeedbackFragment> {

    public FeedbackFragment build() {
        FeedbackFragment_ fragment = new FeedbackFragment_();
        fragment.setArguments(args);
        return fragment;
    }
}
