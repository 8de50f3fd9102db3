/*
 * Values 1, 2 and 3 select the matching drawings in GdtAdLoader.createLoader.
 */
package gdt.loader;

public interface GdtAdType {

    int TYPE_ZXR1 = 1;

    int TYPE_MB = 2;

    int TYPE_ZXR2 = 3;
}
