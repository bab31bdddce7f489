/*
 * Adds the app package's own mapper in the constructor, so lookups made through this merged mapper
 * reach the app's layout bindings.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil loads, which the data binding build generates: it joins the mappers
 * of the app's modules, here only the app's own.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new net.norterel.mozaikopos.DataBinderMapperImpl());
  }
}
