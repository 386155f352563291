/*
 * Builds the CategoryNameChangeFragment_ subclass with the collected arguments, so fragments made
 * through it get their view bindings.
 */
package net.brivilin.launcher.applist;

import org.androidannotations.api.builder.FragmentBuilder;

public class CategoryNameChangeFragmentBuilder extends FragmentBuilder<CategoryNameChangeFragmentBuilder, CategoryNameChangeFragment> {

    @Override
    public CategoryNameChangeFragment build() {
        CategoryNameChangeFragment_ fragment_ = new CategoryNameChangeFragment_();
        fragment_.setArguments(args);
        return fragment_;
    }
}
