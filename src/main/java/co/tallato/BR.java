package co.tallato;

/**
 * Written by hand in place of the data-binding compiler's output. The values are the ids that the
 * checked-in *BindingImpl classes use. Ids 1 and 12 belong to no name used in the app. `fields`
 * (SignInBindingAdapter) has no id in those classes, so it takes the next free one.
 */
public class BR {
  public static final int _all = 0;

  public static final int alphaValue = 2;

  public static final int cloudPassAdapter = 3;

  public static final int confHelper = 4;

  public static final int config = 5;

  public static final int data = 6;

  public static final int devicePassAdapter = 7;

  public static final int emailError = 8;

  public static final int fareCapping = 9;

  public static final int handler = 10;

  public static final int model = 11;

  public static final int passwordError = 13;

  public static final int uiConfig = 14;

  public static final int valid = 15;

  public static final int viewModel = 16;

  public static final int fields = 17;
}
