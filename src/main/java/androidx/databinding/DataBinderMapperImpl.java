package androidx.databinding;

/**
 * Written by hand in place of the data-binding compiler's output: DataBindingUtil loads this class
 * by name and asks the app's mapper for each layout.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new co.tallato.DataBinderMapperImpl());
  }
}
