/*
 * Holds a set of package names that callers can test with contains and extend with add. It is
 * filled once with fixed entries. A single shared INSTANCE is used. The static block appears after
 * INSTANCE in the class, so it runs after INSTANCE is created and loads the entries into it.
 */
package com.mobile.cleaner.data.memorymodel;

import com.mobile.cleaner.StringDecoder;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class DefaultExcludeList implements ExcludeList{
    /**
     * Because this is a HashSet, adding a name twice keeps one copy, and lookups are exact,
     * case-sensitive matches.
     */
    private Set<String> packages = new HashSet<>();


    public static final DefaultExcludeList INSTANCE = new DefaultExcludeList();
    static {
        Set<String> packages = new HashSet<>();
        packages.add(StringDecoder.decode(""));
        packages.add(StringDecoder.decode(""));
        packages.add(StringDecoder.decode(""));
        packages.add(StringDecoder.decode(""));
        packages.add(StringDecoder.decode(""));
        packages.add(StringDecoder.decode(""));
        packages.add(StringDecoder.decode(""));
        packages.add(StringDecoder.decode(""));
        packages.add(StringDecoder.decode(""));
        packages.add(StringDecoder.decode(""));
        packages.add(StringDecoder.decode(""));
        packages.add(StringDecoder.decode(""));
        packages.add(StringDecoder.decode(""));
        packages.add(StringDecoder.decode(""));
        packages.add(StringDecoder.decode(""));
        packages.add(StringDecoder.decode(""));
        packages.add(StringDecoder.decode(""));
        packages.add(StringDecoder.decode(""));
        packages.add(StringDecoder.decode(""));
        packages.add(StringDecoder.decode(""));
        packages.add(StringDecoder.decode(""));
        packages.add(StringDecoder.decode(""));
        INSTANCE.replaceAll(packages);
    }


    @Override
    public void add(String pkgName) {
        packages.add(pkgName);
    }

    @Override
    public boolean contains(String pkgName) {
        return packages.contains(pkgName);
    }

    public void replaceAll(Collection<String> packages) {
        // Clearing first means the result holds only the given names. Passing this list's own set
        // would leave it empty.
        this.packages.clear();
        this.packages.addAll(packages);
    }


}
