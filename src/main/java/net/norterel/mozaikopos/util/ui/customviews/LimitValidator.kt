package net.norterel.mozaikopos.util.ui.customviews

import androidx.annotation.StringRes
import java.math.BigDecimal
import net.norterel.mozaikopos.R

/**
 * Limites aceitos por um [MzkNumberEditText]. maxBase e o maior valor (sem a escala do tipo);
 * errorMessage recebe o limite formatado (%s). minValue e opcional.
 */
class LimitValidator(
    val maxBase: BigDecimal = BigDecimal("9999999.99"),
    @StringRes val errorMessage: Int = R.string.msg_erro_valor_maximo_param,
    val minValue: BigDecimal? = null,
)
