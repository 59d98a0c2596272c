/*
 * Stand-in for Rong Cloud's image loader (io.rong.imageloader.cache.disc.naming.FileNameGenerator).
 */
package io.rong.imageloader.cache.disc.naming;

public interface FileNameGenerator {

    String generate(String key);
}
