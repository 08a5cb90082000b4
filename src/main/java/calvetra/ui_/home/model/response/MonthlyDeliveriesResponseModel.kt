package calvetra.ui_.home.model.response

data class MonthlyDeliveriesResponseModel (var response_code:Int,
                                           var response_message:String,
                                           var response_obj: ResponseObj){
    data class ResponseObj(
           var agg_products: Map<String, AggProducts.ProductTotals>, var closing_balance:Double, var credit:Double, var debit:Double,
           var deliveries: List<Delivery>, var opening_balance:Double, var pdf_file:String, var total_amount:Double )
    {
    /**
     * Property names must match the JSON keys exactly, so only the one product key declared below
     * is mapped. agg_products is therefore read as a map from each product id to its
     * ProductTotals, which keeps every product.
     */
    data class AggProducts(

            // JSON key is the product id
            var `5ef1faa1d934a0ea88048492`: ProductTotals
    ) {
        data class ProductTotals(
            var name:String, var price:Double, var qty:Double

        )
    }

        data class Delivery(

                var date:String, var products: List<Product>
              )
        {
            /**
             * Unlike the Double qty in the aggregate, qty and unit_step are strings here and need
             * converting before arithmetic.
             */
            data class Product(
                var _id:String, var delivery_date:String, var is_trial:Boolean,
                var name:String, var order_schedule_id:String, var price: Double, var product_id:String,
                var qty:String, var schedule_type:String, var unit:String, var unit_step:String
            )
        }


    }
}
