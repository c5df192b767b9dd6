package androidx.databinding;

/**
 * The mapper DataBindingUtil creates (by name, in its static initializer). It merges the app's
 * mapper with the ones that mapper depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.fenremex.deepware.DataBinderMapperImpl());
  }
}
