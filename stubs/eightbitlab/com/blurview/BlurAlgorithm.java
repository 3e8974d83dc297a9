// Stand-in for BlurView's eightbitlab.com.blurview.BlurAlgorithm (not served): the type of a blur.
package eightbitlab.com.blurview;

public interface BlurAlgorithm {
}
