package water

import app.domain.water.WaterBillIPayment
import app.domain.water.WaterBillInfo

/**
 * The water-bill use cases, built by UtilityModule around one WaterRepositoryImpl.
 */
class WaterUseCase(
    val getWaterBillInfo: WaterBillInfo,
    val waterBillPayment: WaterBillIPayment
)
