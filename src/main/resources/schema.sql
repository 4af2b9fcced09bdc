-- Tables of the Billing System, and the patient and pharmacy tables of the hospital system that it reads.
DROP TABLE IF EXISTS far_miscellaneous_item, far_billing_parameter, far_customer_hdr, far_customer_dtl,
    far_customer_ledger, far_customer_ledger_backup, far_year_end_process, pms_patient_biodata, pms_episode,
    pis_order_master, pis_dispense_master, pis_dispense_detail, pis_mdc2;

CREATE TABLE far_miscellaneous_item (
    id INT AUTO_INCREMENT PRIMARY KEY,
    item_code VARCHAR(10),
    item_desc VARCHAR(100),
    buying_price DECIMAL(10,2),
    selling_price DECIMAL(10,2)
);

CREATE TABLE far_billing_parameter (
    param_code VARCHAR(10) PRIMARY KEY,
    param_name VARCHAR(30),
    param_value DECIMAL(6,2),
    param_type VARCHAR(20),
    created_date DATETIME DEFAULT CURRENT_TIMESTAMP,
    enable VARCHAR(3)
);

CREATE TABLE far_customer_hdr (
    customer_id VARCHAR(20),
    bill_no VARCHAR(20) PRIMARY KEY,
    txn_date DATETIME,
    item_amt DECIMAL(10,2),
    quantity INT,
    status VARCHAR(10)
);

CREATE TABLE far_customer_dtl (
    customer_id VARCHAR(20),
    bill_no VARCHAR(20),
    txn_date DATETIME,
    item_cd VARCHAR(20),
    item_desc VARCHAR(100),
    quantity INT,
    item_amt DECIMAL(10,2)
);

CREATE TABLE far_customer_ledger (
    customer_id VARCHAR(20) PRIMARY KEY,
    bal_bf DECIMAL(10,2) NOT NULL DEFAULT 0,
    debit_01 DECIMAL(10,2),
    debit_02 DECIMAL(10,2),
    debit_03 DECIMAL(10,2),
    debit_04 DECIMAL(10,2),
    debit_05 DECIMAL(10,2),
    debit_06 DECIMAL(10,2),
    debit_07 DECIMAL(10,2),
    debit_08 DECIMAL(10,2),
    debit_09 DECIMAL(10,2),
    debit_10 DECIMAL(10,2),
    debit_11 DECIMAL(10,2),
    debit_12 DECIMAL(10,2),
    credit_01 DECIMAL(10,2),
    credit_02 DECIMAL(10,2),
    credit_03 DECIMAL(10,2),
    credit_04 DECIMAL(10,2),
    credit_05 DECIMAL(10,2),
    credit_06 DECIMAL(10,2),
    credit_07 DECIMAL(10,2),
    credit_08 DECIMAL(10,2),
    credit_09 DECIMAL(10,2),
    credit_10 DECIMAL(10,2),
    credit_11 DECIMAL(10,2),
    credit_12 DECIMAL(10,2)
);

CREATE TABLE far_customer_ledger_backup LIKE far_customer_ledger;

CREATE TABLE far_year_end_process (
    process_year CHAR(4) PRIMARY KEY,
    process_date DATETIME
);

CREATE TABLE pms_patient_biodata (
    pmi_no VARCHAR(20) PRIMARY KEY,
    patient_name VARCHAR(100),
    new_ic_no VARCHAR(20),
    id_no VARCHAR(20),
    home_address VARCHAR(200),
    mobile_phone VARCHAR(20),
    email_address VARCHAR(100)
);

CREATE TABLE pms_episode (
    pmi_no VARCHAR(20),
    episode_date DATETIME
);

CREATE TABLE pis_order_master (
    order_no VARCHAR(20) PRIMARY KEY,
    pmi_no VARCHAR(20),
    order_date DATETIME
);

CREATE TABLE pis_dispense_master (
    order_no VARCHAR(20),
    order_date DATETIME,
    dispensed_date DATETIME
);

CREATE TABLE pis_dispense_detail (
    order_no VARCHAR(20),
    drug_item_code VARCHAR(20),
    dispensed_qty INT
);

CREATE TABLE pis_mdc2 (
    ud_mdc_code VARCHAR(20) PRIMARY KEY,
    d_trade_name VARCHAR(100),
    d_price_ppack DECIMAL(10,2)
);

INSERT INTO far_billing_parameter (param_code, param_name, param_value, param_type, enable) VALUES
    ('BP001', 'GST', 6, 'Tax', 'yes'),
    ('BP002', 'Service Charge', 10, 'Charge', 'yes'),
    ('BP003', 'Discount', 5, 'Discount', 'no');

INSERT INTO far_miscellaneous_item (item_code, item_desc, buying_price, selling_price) VALUES
    ('RG00001', 'Registration Fee', 0, 5),
    ('RG00002', 'Consultation Fee', 0, 30),
    ('RG00003', 'Medical Report', 0, 50);
